package com.jalrolin.model;

/**
 * EventBus event: asks the view named by viewString to close or refresh.
 */
public class FinishActivityModel {
    private boolean finishView;
    private String viewString;

    public boolean isFinishView() {
        return finishView;
    }

    public void setFinishView(boolean finishView) {
        this.finishView = finishView;
    }

    public String getViewString() {
        return viewString;
    }

    public void setViewString(String viewString) {
        this.viewString = viewString;
    }
}
