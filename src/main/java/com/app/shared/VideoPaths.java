package com.app.shared;

import java.util.ArrayList;
import java.util.List;

/**
 * The two videos picked for the joiner, in the order picked.
 */
public class VideoPaths {
    public static List<String> paths = new ArrayList<>();
}
