// Part of the stand-in for the app's backend, which can't be had: the list of endpoint groups.
package standin;

import java.util.Arrays;
import java.util.List;

final class Groups {

    private Groups() {
    }

    /** Every endpoint group, created anew for each server. Add a group here with one line. */
    static List<Endpoints> all() {
        return Arrays.<Endpoints>asList(
                new StaticFiles(),
                new StationEndpoints(),
                new StationContentEndpoints(),
                new AccountSettingsEndpoints(),
                new LoginEndpoints(),
                new LookupEndpoints(),
                new SurveyEndpoints(),
                new PointsEndpoints(),
                new FriendEndpoints(),
                new SignUpEndpoints(),
                new RecoveryEndpoints(),
                new HomeEndpoints(),
                new EventEndpoints(),
                new ProfileEndpoints(),
                new AuctionEndpoints(),
                new PrizePoolEndpoints()
        );
    }
}
