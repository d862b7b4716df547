package app.solver;

/**
 * Base for forces with an on/off flag, enabled by default. Each subclass decides what the flag
 * changes.
 */
public abstract class SwitchableForce implements Force {
    protected SwitchableForce() {
    }

    protected SwitchableForce(boolean enabled) {
        this.enabled = enabled;
    }

    void enable() {
        this.enabled = true;
    }

    void disable() {
        this.enabled = false;
    }

    boolean isEnabled() {
        return this.enabled;
    }

    boolean isDisabled() {
        return !this.enabled;
    }

    protected boolean enabled = true;
}
