/*
 * Holds the state of a physics-driven animation of one property on a target: velocity, upper
 * bound, running flag, last frame time, listener lists, optional spring force and an end value
 * that starts unset. The constructor picks the smallest visible change by comparing the property
 * against the built-in constants. setPropertyValue writes through the property and then scans the
 * update listeners. getInstance supplies one frame handler per thread.
 */
package unnamed;

import java.util.ArrayList;

public final class PhysicsAnimation {
    public static final BuiltInProperty MIN_VISIBLE_CHANGE_PIXELS = new BuiltInProperty(1);

    public static final BuiltInProperty MIN_VISIBLE_CHANGE_ROTATION = new BuiltInProperty(2);

    public static final BuiltInProperty MIN_VISIBLE_CHANGE_ALPHA = new BuiltInProperty(3);

    public static final BuiltInProperty MIN_VISIBLE_CHANGE_SCALE = new BuiltInProperty(4);

    public static final BuiltInProperty MIN_VISIBLE_CHANGE_FRACTION = new BuiltInProperty(5);

    public static final BuiltInProperty MIN_VISIBLE_CHANGE_NONE = new BuiltInProperty(0);

    /**
     * Use this value as the end value to represent that no end value has been set yet.
     */
    private static final float UNSET = Float.MAX_VALUE;

    public float velocity = 0.0F;
    /**
     * Float.MAX_VALUE leaves the value with no practical upper bound until it is changed.
     */
    public float maxValue = Float.MAX_VALUE;
    public boolean running = false;
    public long lastFrameTime = 0L;
    public final ArrayList endListeners = new ArrayList<>();
    public final ArrayList updateListeners = new ArrayList<>();
    public final AnimationTarget spring;
    public final AnimatedProperty property;
    public final float minVisibleChange;
    public SpringForceModel springForce;
    /**
     * Starts at UNSET, which equals Float.MAX_VALUE, so an end value of Float.MAX_VALUE cannot be
     * told apart from an unset one.
     */
    public float endValue;
    public boolean mEndRequested;

    public PhysicsAnimation(AnimationTarget spring, AnimatedProperty property) {
        this.spring = spring;
        this.property = property;
        // The smallest change worth rendering depends on the animated property
        if (property != MIN_VISIBLE_CHANGE_ALPHA && property != MIN_VISIBLE_CHANGE_SCALE && property != MIN_VISIBLE_CHANGE_FRACTION) {
            if (property == MIN_VISIBLE_CHANGE_NONE) {
                minVisibleChange = 0.00390625F;
            } else if (property != MIN_VISIBLE_CHANGE_PIXELS && property != MIN_VISIBLE_CHANGE_ROTATION) {
                minVisibleChange = 1.0F;
            } else {
                minVisibleChange = 0.002F;
            }
        } else {
            minVisibleChange = 0.1F;
        }
        this.springForce = null;
        this.endValue = UNSET;
        this.mEndRequested = false;
    }

    /**
     * Returns the animation handler of the current thread, creating it on first use.
     */
    public static FrameAnimationHandler getInstance() {
        // The check and set need no locking because each thread sees only its own slot, so each
        // thread gets its own handler.
        ThreadLocal holder = FrameAnimationHandler.threadInstance;
        if (holder.get() == null) {
            holder.set(new FrameAnimationHandler(new GatedExecutor(2)));
        }
        return (FrameAnimationHandler) holder.get();
    }

    public final void setPropertyValue(float value) {
        property.setValue(this.spring, value);
        // Scans for the first non-null update listener; finding one triggers a single notifyUpdate
        // call and returns.
        int index = 0;
        ArrayList listeners;
        while (true) {
            listeners = this.updateListeners;
            if (index >= listeners.size()) {
                break;
            }
            if (listeners.get(index) != null) {
                WindowInsetsListenerFactory.notifyUpdate();
                return;
            }
            index++;
        }
        // Drop listeners that were cleared while notifying
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == null) {
                listeners.remove(i);
            }
        }
    }
}
