package unnamed;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the wizard as a user would: clicks and typing on the event thread, waits with a limit. */
class WizardTestSupport {

    static Object field(Object owner, String name) throws Exception {
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Starts the wizard as the program does; returns it once shown. */
    static ZeroGfr startWizard() throws Exception {
        final ZeroGfr[] wizard = new ZeroGfr[1];
        onEdt(ZeroGfr::startNewWizard);
        waitFor("the wizard", () -> {
            for (java.awt.Frame f : java.awt.Frame.getFrames())
                if (f instanceof ZeroGfr && f.isShowing())
                    wizard[0] = (ZeroGfr) f;
            return wizard[0] != null;
        });
        return wizard[0];
    }

    /** The step the wizard shows. */
    static WizardStep shownStep(ZeroGfr wizard) throws Exception {
        final WizardStep[] shown = new WizardStep[1];
        onEdt(() -> {
            for (Component c : wizard.getContentPane().getComponents())
                if (c.isVisible())
                    shown[0] = (WizardStep) c;
        });
        return shown[0];
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(100);
        }
    }

    static void waitForStep(ZeroGfr wizard, Class step) throws Exception {
        waitFor(step.getSimpleName(), () -> step.isInstance(shownStep(wizard)));
    }

    /** Types text over the field's content, as the user does. */
    static void type(JTextComponent field, String text) throws Exception {
        onEdt(() -> {
            field.selectAll();
            field.replaceSelection(text);
        });
    }

    static void click(javax.swing.AbstractButton button) throws Exception {
        onEdt(button::doClick);
    }

    /** Clicks a button that opens a modal window; returns at once. */
    static void clickLater(javax.swing.AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Waits for the file chooser window the wizard opened. */
    static javax.swing.JFileChooser waitForFileChooser() throws Exception {
        final javax.swing.JFileChooser[] chooser = new javax.swing.JFileChooser[1];
        waitFor("the file chooser", () -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof javax.swing.JDialog)
                    for (Component c : ((javax.swing.JDialog) w).getContentPane().getComponents())
                        if (c instanceof javax.swing.JFileChooser)
                            chooser[0] = (javax.swing.JFileChooser) c;
            return chooser[0] != null;
        });
        return chooser[0];
    }

    /** Waits for the alert with the title and presses its default button, as the user does. */
    static void pressDefaultButton(String title) throws Exception {
        final AlertDialog[] alert = new AlertDialog[1];
        waitFor("the alert " + title, () -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof AlertDialog && title.equals(((AlertDialog) w).getTitle()))
                    alert[0] = (AlertDialog) w;
            return alert[0] != null;
        });
        onEdt(() -> alert[0].getRootPane().getDefaultButton().doClick());
    }

    static void close(Window w) throws Exception {
        if (w != null)
            onEdt(w::dispose);
    }
}
