/*
 * Empty dashboard titled No Merge Module; setting an object and refreshing do nothing.
 */
package com.zerog.ia.designer.customizers;

public class ANoModules extends ActionDashboard
{
    public ANoModules() {
        super("No Merge Module");
    }
    
    @Override
    public void setObject(final Object o) {
    }
    
    @Override
    public void refresh() {
    }
}
