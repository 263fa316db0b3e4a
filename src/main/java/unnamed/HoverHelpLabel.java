/*
 * Shows a help string for whichever registered component the mouse is over, and blanks it again
 * when the mouse leaves. Registering stores the text in a table keyed by component and adds this
 * label as that component's mouse listener.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class HoverHelpLabel extends JLabel implements MouseListener {
   private Hashtable helpTexts;

   public HoverHelpLabel() {
      Color foreground = UIManager.getColor("Label.foreground");
      // Outside the Metal look and feel, the text colour is the theme's base colour darkened three
      // times.
      if (UIManager.getLookAndFeel().getName().toLowerCase().indexOf("metal") == -1) {
         foreground = ThemeColors.BACKGROUND.darker().darker().darker();
      }

      this.setText(" ");
      this.setForeground(foreground);
      if (Platform.isMacOS) {
         super.getFont();
         super.setFont(Fonts.defaultFont);
      }

      this.helpTexts = new Hashtable();
   }

   public void registerHelp(Component component, String text) {
      // Hashtable rejects null values, so the text must not be null. Registering a component a
      // second time replaces its text but adds the listener again.
      this.helpTexts.put(component, text);
      component.addMouseListener(this);
   }

   public String getHelpText(Component component) {
      return (String)this.helpTexts.get(component);
   }

   public void mousePressed(MouseEvent event) {
   }

   public void mouseReleased(MouseEvent event) {
   }

   public void mouseClicked(MouseEvent event) {
      super.setText(this.getHelpText((Component)event.getSource()));
   }

   public void mouseEntered(MouseEvent event) {
      super.setText(this.getHelpText((Component)event.getSource()));
   }

   public void mouseExited(MouseEvent event) {
      super.setText(" ");
   }
}
