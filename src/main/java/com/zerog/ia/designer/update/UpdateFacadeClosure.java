package com.zerog.ia.designer.update;

/**
 * The update check that runs at start: a background thread that asks the update service and,
 * when an update is found, shows the update dialog (see {@link UpdateFacade#doCheckForUpdate}).
 */
class UpdateFacadeClosure extends Thread
{
    private final UpdateFacade facade;

    UpdateFacadeClosure(UpdateFacade facade)
    {
        super("UpdateCheck");
        this.facade = facade;
        setDaemon(true);
    }

    public void run()
    {
        try
        {
            facade.doCheckForUpdate();
        }
        catch (Exception e)
        {
            System.err.println("Error checking for update: " + e);
        }
    }
}
