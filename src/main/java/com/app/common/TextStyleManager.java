// Builds the text effect (BaseEffect) that a TextStyle names.
package com.app.common;

import com.ads.BackgroundSlideDownTextEffect;
import com.ads.BaseEffect;
import com.ads.BlinkGlowTextEffect;
import com.ads.BorderLineAndExpandTextEffect;
import com.ads.ExpandScaleTextEffect;
import com.ads.ExpandUnderLineTextEffect;
import com.ads.LtrBackgroundLtrTextEffect;
import com.ads.LtrBackgroundTurnUpTextEffect;
import com.ads.SlideDownLineBottomTextEffect;
import com.ads.SlideUpFollowLineTextEffect;
import com.ads.SlideUpTextEffect;
import com.ads.TickHeadLineTextEffect;
import com.ads.TurnUpFollowLineTextEffect;
import com.ads.TurnUpFollowWordTextEffect;
import com.ads.TyperTextEffect;

/**
 * Shared instance, created on the first getInstance call. It keeps no state between builds, so
 * every build returns an independent effect.
 */
public class TextStyleManager {
    public static TextStyleManager instance;

    public static TextStyleManager getInstance() {
        if (instance == null) {
            instance = new TextStyleManager();
        }
        return instance;
    }

    /** A new text of the style: sample text "Text" in a font shipped under assets/fonts. */
    public BaseEffect build(TextStyle style) {
        // Whatever text and font the effect's constructor set are overwritten, so every style
        // previews the same sample.
        BaseEffect effect = create(style);
        effect.text = "Text";
        effect.fontName = "RobotoCondensed-Bold.ttf";
        return effect;
    }

    private BaseEffect create(TextStyle style) {
        // Each style maps to one effect with delay 0. EXPAND_SCALE and TYPER take two extra
        // arguments, 3000 and 1000, ahead of the delay.
        switch (style) {
            case SLIDE_UP_FOLLOW_LINE: return new SlideUpFollowLineTextEffect(0);
            case SLIDE_DOWN_LINE_BOTTOM: return new SlideDownLineBottomTextEffect(0);
            case TURN_UP_FOLLOW_WORD: return new TurnUpFollowWordTextEffect(0);
            case TURN_UP_FOLLOW_LINE: return new TurnUpFollowLineTextEffect(0);
            case BLINK_GLOW: return new BlinkGlowTextEffect(0);
            case TICK_HEAD_LINE: return new TickHeadLineTextEffect(0);
            case EXPAND_UNDER_LINE: return new ExpandUnderLineTextEffect(0);
            case BORDER_LINE_AND_EXPAND: return new BorderLineAndExpandTextEffect(0);
            case BACKGROUND_SLIDE_DOWN: return new BackgroundSlideDownTextEffect(0);
            case LTR_BACKGROUND_LTR: return new LtrBackgroundLtrTextEffect(0);
            case LTR_BACKGROUND_TURN_UP: return new LtrBackgroundTurnUpTextEffect(0);
            case EXPAND_SCALE: return new ExpandScaleTextEffect(3000, 1000, 0);
            case TYPER: return new TyperTextEffect(3000, 1000, 0);
            // Covers SLIDE_UP, which has no case of its own, and any constant added later without
            // a case.
            default: return new SlideUpTextEffect(0);
        }
    }
}
