/*
 * Collects constants: a push topic name, broadcast action names, notification ids, a shared
 * preferences name, and relative API paths. The public static final members can be read as
 * Config.X. The path strings have no modifier, so they are package-private instance fields,
 * reachable only through a Config instance from inside com.cydelin.mobileapps.api.
 */
package com.cydelin.mobileapps.api;

public class Config {
    // global topic to receive app wide push notifications
    public static final String TOPIC_GLOBAL = "global";

    // broadcast receiver intent filters
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    /**
     * These two strings serve as intent action names for broadcast receivers.
     */
    public static final String PUSH_NOTIFICATION = "pushNotification";

    // id to handle the notification in the notification tray
    public static final int NOTIFICATION_ID = 100;
    /**
     * Android replaces a notification that reuses an id, so the plain and big-image notifications
     * can be posted or replaced separately.
     */
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    /**
     * Name of the shared preferences file.
     */
    public static final String SHARED_PREF = "ah_firebase";
    String Info ="Station/Info";
    String MobileVerificationForSignUp ="Account/MobileVerificationForSignUp";
    String VerifyForSignUp ="Account/VerifyForSignUp";
    String Registration ="Account/Registration";
    String Login ="Account/Login";
    String ResetPassword ="Account/ResetPassword";
    String UpdateUserProfile ="Account/UpdateUserProfile";
    /**
     * InsertUserProfile holds the same path as UpdateUserProfile.
     */
    String InsertUserProfile ="Account/UpdateUserProfile";
    String GetGender ="Account/GetGender";
    String GetCountriesAndStates ="Geographic/GetCountriesAndStates";
    /**
     * This path fixes the userName query value, whereas ForgotPasswordAPI.validateUser passes
     * UserName as a parameter.
     */
    String ValidateUser ="Account/ValidateUser?userName=dev";
    String ValidateSecurityQuestion ="Account/ValidateSecurityQuestion";
    String CreateNewPassword ="Account/CreateNewPassword";
    /**
     * The constant names differ from the endpoint names they hold, so search by the path text.
     */
    String MobileVerificationToGetOTPByUserName ="Account/MobileVerificationForgotPasswordSendOTP";
    String VerifyForForgotPasswordWithOTP ="Account/ForgotPasswordVerifyOTP";
    String PostSongRating ="SongRating/PostSongRating";
    String MyFriendsList ="Friend/GetMyFriends";
    String FindFriends ="Friend/FindFriends";
    String AcceptFriendRequest ="Friend/AcceptFriendRequest";
    String DenyFriendRequest ="Friend/DenyFriendRequest";
    String SendFriendRequest ="Friend/SendFriendRequest";
    String FriendRequestList ="Friend/FriendRequestList";
    String UploadAudioClip ="Media/Upload";
    String CurrentPlayList ="Station/CurrentPlayList";
    String Logout ="Account/Logout";
    String GetUserPointsAcquired ="PointsAcquired/GetUserPointsAcquired";
    String GetUserPointsSpentHistory ="PointsAcquired/GetUserPointsSpentHistory";



    // Auction API list
    String CurrentAuction="CurrentAuction?page=1&&offset=10";
    String PlaceBid="AuctionBid/PlaceBid";
    /**
     * The listing paths embed page 1 and offset 10 in the query string rather than taking them as
     * parameters.
     */
    String PastAuction="AuctionBid/PastAuction?page=1&&offset=10";
    String WonAuction="AuctionBid/WonAuction?page=1&&offset=10";
    String GetAdditionalInformation="AuctionBid/AuctionDetailsPojo?stationAuctionID=5";
    String GetISDCodes="Account/GetISDCodes";
}
