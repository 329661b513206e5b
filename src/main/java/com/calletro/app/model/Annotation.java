package com.calletro.app.model;

/**
 * Plan type row: the plan name as text and the plan id as priority.
 */
public class Annotation {

    private String text;
    private int priority;

    public Annotation() {
        this.text = "";
        this.priority = 0;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }
}
