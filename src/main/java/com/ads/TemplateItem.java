// Story-maker template entry: its name, the asset path of its JSON, and two flags from template.json's loader.
package com.ads;

public class TemplateItem {
    public String name;
    public String assetPath;
    public boolean isPro;
    public boolean fromAssets;

    public TemplateItem(String name, String assetPath, boolean isPro, boolean fromAssets) {
        this.name = name;
        this.assetPath = assetPath;
        this.isPro = isPro;
        this.fromAssets = fromAssets;
    }
}
