/*
 * Stand-in for MobTech's MobSDK (com.mob), to which the app reports the user's consent to the
 * privacy policy before ShareSDK may run. MobSDK is not served by any registry here and its server
 * can't be reached, so this plain stand-in records the consent in the process;
 * getPolicyGrantResult() lets a run or test read it. The app always passes a null callback.
 */
package com.mob;

public class MobSDK {

    private static Boolean policyGrantResult;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGrantResult = granted;
    }

    /** The consent last submitted, or null when none was. */
    public static Boolean getPolicyGrantResult() {
        return policyGrantResult;
    }
}
