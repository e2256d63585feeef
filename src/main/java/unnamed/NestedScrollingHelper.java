/*
 * Tracks the parent that accepted a nested scroll, one slot per scroll type (0 and 1), and
 * forwards the view's scroll, pre-scroll, fling and stop events to it. startNestedScroll must run
 * first: it walks up the ancestors, stores the first one that accepts and notifies it. The
 * dispatch methods then use that stored parent, and stopNestedScroll notifies and clears it.
 * Parents implementing NestedParent receive typed calls, while plain ViewParents are only called
 * for type 0, and an AbstractMethodError from them is swallowed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import j$.util.Objects;

public final class NestedScrollingHelper {
	/**
	 * Stands in for a null consumed array in both dispatch methods; allocated once on first need
	 * and reused.
	 */
	public int[] scratchOffset;
	public final ViewGroup view;
	/**
	 * Checked by start and every dispatch method but not by stopNestedScroll, so a stored parent
	 * can still be stopped after disabling.
	 */
	public boolean nestedScrollEnabled;
	public ViewParent touchNestedParent;
	public ViewParent nonTouchNestedParent;
	
	public NestedScrollingHelper(ViewGroup view) {
		this.view = view;
	}
	
	public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		if (this.nestedScrollEnabled) {
			ViewParent parent = getNestedParent(0);
			if (parent != null) {
				try {
					return parent.onNestedPreFling(this.view, velocityX, velocityY);
				} catch (AbstractMethodError e) {
					Objects.toString(parent);
					return false;
				}
			}
		}
		return false;
	}
	
	public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
		boolean dispatched = false;
		if (this.nestedScrollEnabled) {
			ViewParent targetView = getNestedParent(type);
			if (targetView != null) {
				// Zero movement skips the parent; offsetInWindow, when given, is zeroed. Either
				// way the result is false.
				if (dx == 0 && dy == 0) {
					if (offsetInWindow != null) {
						offsetInWindow[0] = 0;
						offsetInWindow[1] = 0;
						return false;
					}
				} else {
					View dispatchingView = this.view;
					int startX;
					int startY;
					// The window position is sampled before and after the parent call; y at 100
					// then 80 leaves offsetInWindow[1] at -20, the shift the parent caused.
					if (offsetInWindow != null) {
						dispatchingView.getLocationInWindow(offsetInWindow);
						startX = offsetInWindow[0];
						startY = offsetInWindow[1];
					} else {
						startX = 0;
						startY = 0;
					}
					if (consumed == null) {
						if (this.scratchOffset == null) {
							this.scratchOffset = new int[2];
						}
						consumed = this.scratchOffset;
					}
					consumed[0] = 0;
					consumed[1] = 0;
					// For type 1, a parent that is not a NestedParent is skipped and consumed
					// stays zero.
					if (targetView instanceof NestedParent) {
						((NestedParent) targetView).onNestedPreScroll(dx, dy, type, consumed);
					} else if (type == 0) {
						try {
							targetView.onNestedPreScroll(dispatchingView, dx, dy, consumed);
						} catch (AbstractMethodError e) {
							Objects.toString(targetView);
						}
					}
					if (offsetInWindow != null) {
						dispatchingView.getLocationInWindow(offsetInWindow);
						offsetInWindow[0] -= startX;
						offsetInWindow[1] -= startY;
					}
					if (consumed[0] != 0 || consumed[1] != 0) {
						dispatched = true;
					}
				}
			}
		}
		return dispatched;
	}
	
	public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
		if (this.nestedScrollEnabled) {
			ViewParent targetView = getNestedParent(type);
			if (targetView != null) {
				// With any nonzero delta the result is true whether or not the parent did
				// anything.
				if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
					ViewGroup dispatchingView = this.view;
					int startX = 0;
					int startY = 0;
					if (offsetInWindow != null) {
						dispatchingView.getLocationInWindow(offsetInWindow);
						startX = offsetInWindow[0];
						startY = offsetInWindow[1];
					}
					// A caller-supplied array is not cleared, so its existing values are added to.
					if (consumed == null) {
						if (this.scratchOffset == null) {
							this.scratchOffset = new int[2];
						}
						consumed = this.scratchOffset;
						consumed[0] = 0;
						consumed[1] = 0;
					}
					if (targetView instanceof NestedParent2) {
						((NestedParent2) targetView).onNestedScroll(dispatchingView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
					} else {
						// Parents that cannot report consumption are assumed to take all
						// unconsumed distance: consumed {0,0} with dyUnconsumed 15 becomes {0,15}.
						consumed[0] += dxUnconsumed;
						consumed[1] += dyUnconsumed;
						if (targetView instanceof NestedParent) {
							((NestedParent) targetView).onNestedScroll(dispatchingView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
						} else if (type == 0) {
							try {
								targetView.onNestedScroll(dispatchingView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
							} catch (AbstractMethodError e) {
								Objects.toString(targetView);
							}
						}
					}
					if (offsetInWindow != null) {
						dispatchingView.getLocationInWindow(offsetInWindow);
						offsetInWindow[0] -= startX;
						offsetInWindow[1] -= startY;
					}
					return true;
				}
				if (offsetInWindow != null) {
					offsetInWindow[0] = 0;
					offsetInWindow[1] = 0;
					return false;
				}
			}
		}
		return false;
	}
	
	public final ViewParent getNestedParent(int type) {
		// Any other type has no slot; dispatches for it do nothing and return false.
		if (type != 0) {
			if (type != 1) {
				return null;
			}
			return this.nonTouchNestedParent;
		}
		return this.touchNestedParent;
	}
	
	public final boolean hasNestedParent(int type) {
		return getNestedParent(type) != null;
	}
	
	public final boolean startNestedScroll(int axes, int type) {
		// An already stored parent for this type wins; the ancestors are not searched again.
		if (hasNestedParent(type)) {
			return true;
		}
		if (!this.nestedScrollEnabled) {
			return false;
		}
		View target = this.view;
		// The direct child of the current parent on the way up from the target view.
		View child = target;
		for (ViewParent parent = target.getParent(); parent != null; parent = parent.getParent()) {
			boolean isNestedParent = parent instanceof NestedParent;
			boolean accepted;
			if (isNestedParent) {
				accepted = ((NestedParent) parent).onStartNestedScroll(child, target, axes, type);
			} else if (type == 0) {
				try {
					accepted = parent.onStartNestedScroll(child, target, axes);
				} catch (AbstractMethodError e) {
					Objects.toString(parent);
					accepted = false;
				}
			} else {
				accepted = false;
			}
			// The innermost accepting ancestor is stored and told the scroll was accepted, ending
			// the search.
			if (accepted) {
				if (type != 0) {
					if (type == 1) {
						this.nonTouchNestedParent = parent;
					}
				} else {
					this.touchNestedParent = parent;
				}
				if (isNestedParent) {
					((NestedParent) parent).onNestedScrollAccepted(child, target, axes, type);
				} else if (type == 0) {
					try {
						parent.onNestedScrollAccepted(child, target, axes);
					} catch (AbstractMethodError e) {
						Objects.toString(parent);
					}
				}
				return true;
			}
			// Non-View parents leave child as is, so child stays the nearest View ancestor below
			// the current parent.
			if (parent instanceof View) {
				child = (View) parent;
			}
		}
		return false;
	}
	
	public final void stopNestedScroll(int type) {
		ViewParent targetView = getNestedParent(type);
		if (targetView != null) {
			ViewGroup dispatchingView = this.view;
			if (targetView instanceof NestedParent) {
				((NestedParent) targetView).onStopNestedScroll(dispatchingView, type);
			} else if (type == 0) {
				try {
					targetView.onStopNestedScroll(dispatchingView);
				} catch (AbstractMethodError e) {
					Objects.toString(targetView);
				}
			}
			// Cleared after notifying, so the next start searches the ancestors again.
			if (type != 0) {
				if (type == 1) {
					this.nonTouchNestedParent = null;
				}
			} else {
				this.touchNestedParent = null;
			}
		}
	}
}
