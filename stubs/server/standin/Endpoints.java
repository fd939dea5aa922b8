// Part of the stand-in for the app's backend, which can't be had: a group of endpoints.
package standin;

/** A group of endpoints; each group is listed once in {@link Groups}. */
public interface Endpoints {
    void register(Routes r);
}
