package unnamed;

/** DesignerState: the name the Look & Feel page gives to {@link DashboardPanel} (its property setter). */
public class DesignerState extends DashboardPanel {

    public DesignerState(String name) {
        super(name);
    }
}
