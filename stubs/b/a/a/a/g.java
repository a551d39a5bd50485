package b.a.a.a;

/** Stand-in for the frame type that net.renvanix.Connection names; it has no members. */
public class g {
}
