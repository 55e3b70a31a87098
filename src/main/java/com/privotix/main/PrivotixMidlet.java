/*
 * MIDlet entry point. startApp first starts a start-of-app ad through VservManager and calls
 * startMainApp only once VservManager.startMainApp is true; a static flag keeps the ad from being
 * set up twice. constructorMainApp does the real setup: it registers the MIDlet with
 * LicenseManager and AppContext, shows the splash, loads the theme archive, applies the license
 * settings and then shows the main menu. startMainApp, pauseMainApp and destroyApp have empty
 * bodies, and pauseApp does nothing while the ad phase runs.
 */
package com.privotix.main;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import unnamed.AppContext;
import unnamed.MainMenuScreen;
import unnamed.ResourceArchive;
import unnamed.Screen;
import unnamed.SplashScreen;
import unnamed.ThemeManager;

public class PrivotixMidlet  extends MIDlet{

    static Hashtable configHashTable = null;
    static MIDlet vservMidlet = null;
    static boolean isStartInstanceRunning = false;



 public void startMainApp(){


    }

 public void pauseMainApp(){

}
  public PrivotixMidlet(){  }
  public void destroyApp(boolean parm1){

   }

public void pauseApp(){
    // A pause that arrives before VservManager reports the main app started is ignored.
    if(VservManager.startMainApp==false){
        //start Ad still showing, main app is not running yet
            return;
    }
    this.pauseMainApp();
}
 public void constructorMainApp(){
        // The MIDlet is registered first, because LicenseManager's version and platform queries
        // and AppContext need it before any screen is built.
        LicenseManager.setMidlet(this);
      	AppContext.init( this );
		SplashScreen startScreen = new SplashScreen();
		startScreen.show();
		AppContext ctx = AppContext.getInstance();
		ctx.setFrameRate(10);
		ctx.setLogLevel(0);

		
		try {
                    ResourceArchive ldr =  ResourceArchive.open("/privotix_theme.res");
                    // The loader must be stored before initResources and the menu screens, since
                    // LicenseManager.loadResource dereferences it.
                    LicenseManager.setResourceLoader(ldr);
                    // The first theme name in the archive is applied. An archive listing no themes
                    // makes this index throw.
                    ThemeManager.getInstance().setTheme(ldr.getTheme(ldr.getThemeNames()[0]));
                        } catch (IOException e) {
                        // A failed archive load is rethrown unchecked, so startup stops instead of
                        // continuing without a theme.
                        throw new RuntimeException("Error loading resources: " + e);
		}
		// License settings are applied after the theme is set, so they adjust the installed
		// look-and-feel.
		LicenseManager.initResources();
		Screen model = new MainMenuScreen();
		startScreen.waitDisplayTime( 1000 );
		model.show();

 }
    protected void startApp(){
            // After the ad phase ends, every later startApp call, including a resume from pause,
            // goes straight to startMainApp.
            if(VservManager.startMainApp==true){
                //start main app if Ad is closed
                startMainApp();
                return;
            }
            // This flag stops a second ad setup if startApp is called again before VservManager
            // sets startMainApp.
            if(PrivotixMidlet.isStartInstanceRunning){
                //AD started Already
                return;
            }
		isStartInstanceRunning = true;
                configHashTable = new Hashtable();
                      configHashTable.put("staticAdOnlyOnFailure","false");
                      configHashTable.put("staticAdTemplate","staticAd_start.txt");


         //Start VserV Content Starts
         configHashTable.put("zoneId","YOUR_ZONE_ID");
         configHashTable.put("viewMandatory","true");      //turn on=>"true" or off =>"false"
         configHashTable.put("staticAdPosition","0");
         configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
         configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");

         configHashTable.put("showAds","true");

          //Vserv Content ends

          //Initalize VServ
          VservManager vservObject = new VservManager(this,configHashTable);
           
             //show Banner at the Begining
          vservObject.showAtStart();
}

}
