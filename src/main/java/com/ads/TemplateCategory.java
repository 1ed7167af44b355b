// Story-maker template category (a template.json key) and the carousel index of its first template.
package com.ads;

public class TemplateCategory {
    public String name;
    public int startPosition;

    public TemplateCategory(String name, int startPosition) {
        this.name = name;
        this.startPosition = startPosition;
    }

    public int getStartPosition() {
        return startPosition;
    }
}
