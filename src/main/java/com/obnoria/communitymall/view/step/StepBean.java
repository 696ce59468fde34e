/*
 * Holds one step's label and its state, which starts as STEP_UNDO until setState changes it;
 * nothing here checks that a state given is one of the three constants.
 */
package com.obnoria.communitymall.view.step;

/**
 * One step of HorizontalStepView: its label and whether it is done.
 */
public class StepBean {
    public static final int STEP_UNDO = -1;
    public static final int STEP_CURRENT = 0;
    public static final int STEP_COMPLETED = 1;

    private String name;
    private int state = STEP_UNDO;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    /**
     * STEP_UNDO (-1), STEP_CURRENT (0) or STEP_COMPLETED (1).
     */
    public void setState(int state) {
        this.state = state;
    }
}
