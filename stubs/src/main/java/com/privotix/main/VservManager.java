/*
 * Stand-in for the ad SDK's VservManager (stubs/, not part of the program): the real SDK showed
 * full-screen ads when the app starts and ends and cannot be had here. This one shows no ads and
 * reads none of the config; it only does what the app relies on: showAtStart() starts the app,
 * showAtEnd() ends it.
 */
package com.privotix.main;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager
{
    /** True once the start "ad" is over and the main app runs (read by PrivotixMidlet). */
    public static boolean startMainApp = false;

    private final MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config)
    {
        this.midlet = midlet;
    }

    /** No start ad: starts the main app at once. */
    public void showAtStart()
    {
        startMainApp = true;
        ((PrivotixMidlet) midlet).constructorMainApp();
    }

    /** No end ad: ends the app. */
    public void showAtEnd()
    {
        ((PrivotixMidlet) midlet).destroyApp(true);
        midlet.notifyDestroyed();
    }
}
