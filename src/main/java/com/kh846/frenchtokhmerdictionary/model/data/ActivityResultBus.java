/*
 * Gives the whole process one Otto bus, made on the first getInstance call and reused after that.
 */
package com.kh846.frenchtokhmerdictionary.model.data;

import com.squareup.otto.Bus;

/**
 * The one bus on which MainActivity posts the results its activities return, so MainFragment can
 * take them while it is registered.
 */
public class ActivityResultBus extends Bus {
    /**
     * AppTest clears this field by reflection, using the name instance, before each test.
     */
    private static ActivityResultBus instance;

    public static ActivityResultBus getInstance() {
        if (instance == null) {
            instance = new ActivityResultBus();
        }
        return instance;
    }
}
