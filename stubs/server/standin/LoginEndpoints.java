// Part of the stand-in for the app's backend, which can't be had: log in and out.
package standin;

/** Account/Login, Account/Logout. */
final class LoginEndpoints implements Endpoints {

    @Override
    public void register(Routes r) {
        final State s = r.state();
        r.add("Account/Login", q -> {
            String name = q.str("UserName", "");
            String password = q.str("Password");
            if (name.isEmpty() || password == null || password.isEmpty()) {
                return Json.refuse("Please enter your user name and password.");
            }
            User u = s.findUser(name);
            if (u == null) {
                return Json.refuse("No account matches that user name or e-mail.");
            }
            if (u.deleted) {
                return Json.refuse("This account has been closed.");
            }
            if (!password.equals(u.password)) {
                return Json.refuse("The password is incorrect.");
            }
            if (q.has("DeviceID")) {
                u.deviceId = q.str("DeviceID");
            }
            q.setCookie(s.login(u));
            return Json.put(Json.ok("Login successful"), "UserDetailsExits", u.hasName(), "userdetail", u.userdetail(s));
        });
        r.add("Account/Logout", q -> {
            s.logout(q.token());
            return Json.ok("You have been logged out.");
        });
    }
}
