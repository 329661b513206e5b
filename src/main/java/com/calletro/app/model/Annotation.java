/*
 * Mutable holder for a plan name and a numeric plan id. A new instance starts with empty text and
 * id 0, so an unset row reads as blank rather than null.
 */
package com.calletro.app.model;

/**
 * Plan type row: the plan name as text and the plan id.
 */
public class Annotation {

    private String text;
    private int planId;

    public Annotation() {
        this.text = "";
        this.planId = 0;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getPlanId() {
        return this.planId;
    }
}
