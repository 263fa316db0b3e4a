// Stand-in for the installer runtime (host program, not part of this project): action that starts, stops or removes a Windows service.
package com.zerog.ia.installer.actions;

public class NTServiceController extends GeneralAction {

    private String serviceName = "";
    private boolean waitForProcess;
    private int operationType;
    private boolean showPleaseWaitPanel;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public boolean getWaitForProcess() {
        return waitForProcess;
    }

    public void setWaitForProcess(boolean waitForProcess) {
        this.waitForProcess = waitForProcess;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public boolean getShowPleaseWaitPanel() {
        return showPleaseWaitPanel;
    }

    public void setShowPleaseWaitPanel(boolean showPleaseWaitPanel) {
        this.showPleaseWaitPanel = showPleaseWaitPanel;
    }
}
