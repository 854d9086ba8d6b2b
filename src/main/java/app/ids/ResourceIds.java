/*
 * Groups three public static int constants under one abstract holder class.
 */
package app.ids;

/**
 * Holds resource IDs.
 */
public abstract class ResourceIds {

    public static final int firstId = 2130968629;

    public static final int secondId = 2130969247;

    public static final int thirdId = 2130969510;

}
