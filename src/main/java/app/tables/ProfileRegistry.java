/*
 * Keeps named routing profiles, each bundling up to sixteen pluggable components looked up by
 * their interface Class. Callers build a Class-to-instance map (defaultImplementations gives the
 * two required entries), register it with addProfile, then read single components with
 * getComponent or install a whole profile on a Connector with applyProfile. All methods share one
 * name-to-Profile HashMap, whose keys are also exposed live through getProfileNames. The DEFAULT
 * profile built in the constructor is held separately and is not in that map.
 */
package app.tables;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProfileRegistry {
	private static final long seed = EntryIndex.create(-6221219203306393837L, -1464192427878717731L, null).update(146792387681351L);

    /**
     * Profile name to Profile; a name added twice keeps only the last profile.
     */
    Map profiles;
    /**
     * Unmodifiable view over profiles.keySet(), so names appear and disappear as profiles are
     * added or removed.
     */
    Set profileNames;
    private final Profile defaultProfile;

    /**
     * Returns a fresh map on each call, holding new instances of the two components addProfile
     * insists on, so passing it unchanged to addProfile succeeds; callers may add further entries
     * before registering.
     */
    public Map defaultImplementations() {
        long key = seed ^ 0x1557c15594bbL;
        Map map = new HashMap();
        try {
            map.put(BendHandler.class, new SimpleBendHandler());
            map.put(PathCalculator.class, new DefaultPathCalculator());
            return map;
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
    }

    /**
     * Copies each known component out of impls by exact Class key, and absent keys leave that
     * field null; a value of the wrong type throws ClassCastException at its cast. The profile is
     * stored only after both required checks pass, so a failed call leaves the registry unchanged:
     * for example, a map lacking BendHandler throws at the second check and nothing is put.
     */
    public void addProfile(String name, Map impls) {
        long key = seed ^ 0x6e7aed81d6c9L;
        Profile profile = new Profile(name);
        try {
            profile.routeShape = (RouteShape) impls.get(RouteShape.class);
            profile.grid = (Grid) impls.get(Grid.class);
            profile.costModel = (CostModel) impls.get(CostModel.class);
            profile.heuristic = (Heuristic) impls.get(Heuristic.class);
            profile.pathPainter = (PathPainter) impls.get(PathPainter.class);
            profile.pathCalculator = (PathCalculator) impls.get(PathCalculator.class);
            profile.aligner = (Aligner) impls.get(Aligner.class);
            profile.distance = (Distance) impls.get(Distance.class);
            profile.terminal = (Terminal) impls.get(Terminal.class);
            profile.spacing = (Spacing) impls.get(Spacing.class);
            profile.bendHandler = (BendHandler) impls.get(BendHandler.class);
            profile.ports = (Ports) impls.get(Ports.class);
            profile.edgePainter = (EdgePainter) impls.get(EdgePainter.class);
            profile.observer = (Observer) impls.get(Observer.class);
            profile.joiner = (Joiner) impls.get(Joiner.class);
            profile.writer = (Writer) impls.get(Writer.class);
            if (profile.pathCalculator == null) {
                throw new IllegalArgumentException("Need PathCalculator instance!");
            }
            if (profile.bendHandler == null) {
                throw new IllegalArgumentException("Need BendHandler instance!");
            }
            // Replaces any existing profile under the same name.
            profiles.put(name, profile);
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
    }

    /**
     * Returns null both for an unregistered name and for a registered component left unset, so the
     * result alone cannot tell the two apart. Matching uses ==, so cls must be the exact interface
     * Class used as the key; an implementation class falls through every branch to null.
     */
    public Object getComponent(String name, Class cls) {
        long key = seed ^ 0x23759fdd1392L;
        Profile profile = (Profile) profiles.get(name);
        try {
            if (profile == null) {
                return null;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == RouteShape.class) {
                return profile.routeShape;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == Grid.class) {
                return profile.grid;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == CostModel.class) {
                return profile.costModel;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == Heuristic.class) {
                return profile.heuristic;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == PathPainter.class) {
                return profile.pathPainter;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == PathCalculator.class) {
                return profile.pathCalculator;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == Aligner.class) {
                return profile.aligner;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == Distance.class) {
                return profile.distance;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == Terminal.class) {
                return profile.terminal;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == Spacing.class) {
                return profile.spacing;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == BendHandler.class) {
                return profile.bendHandler;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == Ports.class) {
                return profile.ports;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == EdgePainter.class) {
                return profile.edgePainter;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == Observer.class) {
                return profile.observer;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == Joiner.class) {
                return profile.joiner;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            if (cls == Writer.class) {
                return profile.writer;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        // Reached for any Class outside the sixteen component types.
        return null;
    }

    /**
     * Not reachable by name, since the constructor never puts it into profiles.
     */
    Profile getDefaultProfile() {
        return defaultProfile;
    }

    /**
     * Unknown names throw IllegalArgumentException before the connector is touched. When the
     * connector already holds this exact profile, the method returns without notifying or
     * resetting.
     */
    public void applyProfile(Connector conn, String name) {
        Profile profile = (Profile) profiles.get(name);
        try {
            if (profile == null) {
                throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        try {
            try {
                if (Connector.getProfile(conn) != profile) {
                    // The profile is installed before the observer runs, so both the observer and
                    // reset see the new profile's components.
                    Connector.setProfile(conn, profile);
                    // The observer is read from the newly set profile; a profile registered
                    // without an Observer skips notification.
                    if (Connector.getProfile(conn).observer != null) {
                        Connector.getProfile(conn).observer.update(conn);
                    }
                    conn.reset();
                    if (!Flags.enabled) {
                        return;
                    }
                } else {
                    return;
                }
            } catch (IllegalArgumentException exp) {
                throw exp;
            }
        } catch (IllegalArgumentException exp) {
            throw exp;
        }
        throw new IllegalArgumentException();
    }

    public Set getProfileNames() {
        return profileNames;
    }

    /**
     * Removing an unknown name does nothing; a removed name also drops out of getProfileNames.
     */
    public void removeProfile(String name) {
        profiles.remove(name);
    }

    /**
     * The default profile fills only bendHandler and pathCalculator, the same two components
     * addProfile requires of every registered profile.
     */
    private ProfileRegistry() {
        long key = seed ^ 0xc8224b54b45L;
        defaultProfile = new Profile("DEFAULT");
        defaultProfile.bendHandler = new SimpleBendHandler();
        defaultProfile.pathCalculator = new DefaultPathCalculator();
        profiles = new HashMap();
        // The view stays tied to this map, so reassigning profiles later would leave
        // getProfileNames showing the old map's keys.
        profileNames = Collections.unmodifiableSet(profiles.keySet());
    }

    /**
     * Package-level entry point; the access argument is not read, and construction is the same as
     * in the private constructor.
     */
    ProfileRegistry(RegistryAccess access) {
        this();
    }
}
