// Direction of the story-maker "expand" image/overlay animations (template JSON "type_expand"/"type").
package com.ads;

public enum ExpandType {
    HORIZONTAL, VERTICAL
}
