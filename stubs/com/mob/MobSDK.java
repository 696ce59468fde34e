/*
 * Stand-in for MobTech's MobSDK (com.mob), to which the app reports the user's consent to the
 * privacy policy before ShareSDK may run. MobSDK is not served by any registry here and its server
 * can't be reached, and nothing here asks for the consent again, so this plain stand-in takes it
 * and keeps nothing. The app always passes a null callback.
 */
package com.mob;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
