// Part of the stand-in for the app's backend, which can't be had: password and user-name recovery.
package standin;

/**
 * Account/ValidateUser, Account/ValidateSecurityQuestion, Account/MobileVerificationForgotPasswordSendOTP,
 * Account/ForgotPasswordVerifyOTP, Account/CreateNewPassword, Account/ForgotUserNameandPassword.
 */
final class RecoveryEndpoints implements Endpoints {

    @Override
    public void register(Routes r) {
        final State s = r.state();
        final AccountCodes codes = s.part(AccountCodes.class);
        r.add("Account/ValidateUser", q -> {
            User u = s.findUser(q.str("UserName", ""));
            if (u == null || u.deleted || !q.str("UserName", "").equalsIgnoreCase(u.userName)) {
                return Json.refuse("No account matches that user name.");
            }
            if (!User.filled(u.securityQuestion)) {
                return Json.refuse("This account has no security question. Please recover it by phone or e-mail.");
            }
            return Json.put(Json.ok("Please answer your security question."),
                    "SecurityQuestion", u.securityQuestion, "UserID", u.id);
        });
        r.add("Account/ValidateSecurityQuestion", q -> {
            User u = s.user(q.str("UserID"));
            if (u == null || u.deleted || !User.filled(u.securityAnswer)) {
                return Json.refuse("No account matches that user.");
            }
            if (!u.securityAnswer.trim().equalsIgnoreCase(q.str("SecurityAnswer", ""))) {
                return Json.refuse("The answer to the security question is incorrect.");
            }
            codes.resetAllowed.add(u.id);
            return Json.ok("Your answer is correct. Please choose a new password.");
        });
        r.add("Account/MobileVerificationForgotPasswordSendOTP", q -> {
            String full = AccountCodes.key(q.str("ISDCode"), q.str("MobileNumber"));
            User u = AccountCodes.byMobile(s, full);
            if (u == null) {
                return Json.refuse("No account is registered with this mobile number.");
            }
            codes.send(s, codes.resetCodes, full);
            return Json.put(Json.ok("A one time code has been sent to your mobile number."), "UserID", u.id);
        });
        r.add("Account/ForgotPasswordVerifyOTP", q -> {
            String full = AccountCodes.key(q.str("ISDCode"), q.str("MobileNumber"));
            User u = AccountCodes.byMobile(s, full);
            if (u == null || !codes.check(s, codes.resetCodes, full, q.str("Otp"))) {
                return Json.refuse("Incorrect one time code (or) one time code expired.");
            }
            codes.resetAllowed.add(u.id);
            return Json.put(Json.ok("Your one time code is verified. Please choose a new password."), "UserID", u.id);
        });
        r.add("Account/CreateNewPassword", q -> {
            User u = s.user(q.str("UserID"));
            if (u == null || u.deleted || !codes.resetAllowed.contains(u.id)) {
                return Json.refuse("Please verify your account before choosing a new password.");
            }
            String password = q.str("NewPassword", "");
            if (!AccountCodes.passwordValid(password)) {
                return Json.refuse("Password should be a minimum of 8 characters and contain at least 1 special character and 1 number");
            }
            if (!password.equals(q.str("ConfirmPassword"))) {
                return Json.refuse("Passwords do not match");
            }
            u.password = password;
            codes.resetAllowed.remove(u.id);
            return Json.ok("Your password has been changed. Please login.");
        });
        r.add("Account/ForgotUserNameandPassword", q -> {
            String email = q.str("Email", "");
            for (User u : s.users.values()) {
                if (!u.deleted && !email.isEmpty() && email.equalsIgnoreCase(u.email)) {
                    s.log.line("Mail to " + u.email + ": Your user name is " + u.userName
                            + ". To reset your password, use Forgot Password in the app.");
                    return Json.ok("Your user name has been sent to your e-mail address.");
                }
            }
            return Json.refuse("No account is registered with this e-mail address.");
        });
    }
}
