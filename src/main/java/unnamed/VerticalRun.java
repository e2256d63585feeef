/*
 * Builds and resolves the vertical half of one widget's layout graph. buildDependencies runs
 * first: it reads the widget's vertical dimension behaviour and its top, bottom and baseline
 * anchors, then links the start, end and bottom nodes either to fixed offsets from other nodes or
 * to the height node, here called resolution. When the height is still unknown, it makes the
 * height depend on the parent's height, the widget's horizontal size, or the gap between the
 * anchors. apply then works out those heights and places the edges using the vertical bias.
 * writeBack copies the resolved top into widget.y, and clear and reset return the nodes to an
 * unresolved state so the graph can be built again.
 */
package unnamed;

import java.util.ArrayList;

public final class VerticalRun extends LayoutRun {
    /**
     * Baseline node. It always sits baselineDistance below start, or start is placed from it when
     * the widget is anchored by its baseline.
     */
    public GraphNode bottom;
    /**
     * Created only when the widget has a baseline. It is the dimension source linkWithDimension
     * uses between bottom and start while the height is still open.
     */
    public VerticalBarrier barrier;

    public VerticalRun(LayoutWidget widget) {
        super(widget);
    }

    // Anchors 2, 3 and 4 of the widget feed the start, end and bottom (baseline) nodes.
    @Override
    public final void buildDependencies() {
        GraphNode bottom = this.bottom;
        LayoutWidget widget = this.widget;
        ResolutionNode resolution = this.resolution;
        // A measured widget fixes its height at once, so later branches treat it as known.
        if (widget.measured) {
            resolution.resolve(widget.getHeight());
        }
        ArrayList dependents = resolution.dependents;
        ArrayList targets = resolution.targets;
        GraphNode start = this.start;
        GraphNode end = this.end;
        // The dimension behaviour is read from dimensionBehaviors only while the height is
        // unresolved; otherwise the value from an earlier pass is kept.
        if (!resolution.resolved) {
            this.dimension = widget.dimensionBehaviors[1];
            if (widget.hasBaseline) {
                this.barrier = new VerticalBarrier(this);
            }
            int dimension = this.dimension;
            if (dimension == 4) {
                LayoutWidget parent = widget.parent;
                if (parent != null && parent.dimensionBehaviors[1] == 1) {
                    // Fills a parent that has behaviour 1 minus both margins. For example, a
                    // parent height of 500 with margins 10 and 20 gives 470, with start at the
                    // parent's start +10 and end at the parent's end -20. The method returns early
                    // because both edges and the height are now fixed.
                    int height = parent.getHeight() - widget.topAnchor.getMargin() - widget.bottomAnchor.getMargin();
                    LayoutRun.link(start, parent.verticalRun.start, widget.topAnchor.getMargin());
                    LayoutRun.link(end, parent.verticalRun.end, -widget.bottomAnchor.getMargin());
                    resolution.resolve(height);
                    return;
                }
            } else if (dimension == 1) {
                // Behaviour 1 takes the widget's own height as the resolved height.
                resolution.resolve(widget.getHeight());
            }
        } else if (this.dimension == 4) {
            LayoutWidget parent = widget.parent;
            if (parent != null && parent.dimensionBehaviors[1] == 1) {
                LayoutRun.link(start, parent.verticalRun.start, widget.topAnchor.getMargin());
                LayoutRun.link(end, parent.verticalRun.end, -widget.bottomAnchor.getMargin());
                return;
            }
        }
        boolean dimensionResolved = resolution.resolved;
        // With a known height on a measured widget, every link below is a fixed offset, and each
        // branch returns once its anchors are handled.
        if (dimensionResolved && widget.measured) {
            Anchor[] anchors = widget.anchors;
            Anchor topAnchor = anchors[2];
            Anchor topTarget = topAnchor.target;
            if (topTarget != null && anchors[3].target != null) {
                // Inside a vertical chain only the margins are stored, and the nodes are not
                // linked to their targets.
                if (widget.isInVerticalChain()) {
                    start.margin = widget.anchors[2].getMargin();
                    end.margin = -widget.anchors[3].getMargin();
                } else {
                    GraphNode startTarget = LayoutRun.nodeFor(widget.anchors[2]);
                    if (startTarget != null) {
                        LayoutRun.link(start, startTarget, widget.anchors[2].getMargin());
                    }
                    GraphNode endTarget = LayoutRun.nodeFor(widget.anchors[3]);
                    if (endTarget != null) {
                        LayoutRun.link(end, endTarget, -widget.anchors[3].getMargin());
                    }
                    // Both edges are marked delegated after being linked to their anchor targets.
                    start.delegated = true;
                    end.delegated = true;
                }
                if (widget.hasBaseline) {
                    LayoutRun.link(bottom, start, widget.baselineDistance);
                }
                return;
            }
            if (topTarget != null) {
                GraphNode target = LayoutRun.nodeFor(topAnchor);
                if (target != null) {
                    LayoutRun.link(start, target, widget.anchors[2].getMargin());
                    // The end is always the start plus the resolved height.
                    LayoutRun.link(end, start, resolution.value);
                    if (widget.hasBaseline) {
                        LayoutRun.link(bottom, start, widget.baselineDistance);
                    }
                }
                return;
            }
            Anchor bottomAnchor = anchors[3];
            if (bottomAnchor.target != null) {
                GraphNode target = LayoutRun.nodeFor(bottomAnchor);
                if (target != null) {
                    LayoutRun.link(end, target, -widget.anchors[3].getMargin());
                    // When anchored from the bottom, start is end minus the height. For example,
                    // an end at 300 with height 50 puts start at 250.
                    LayoutRun.link(start, end, -resolution.value);
                }
                if (widget.hasBaseline) {
                    LayoutRun.link(bottom, start, widget.baselineDistance);
                }
                return;
            }
            Anchor baselineAnchor = anchors[4];
            if (baselineAnchor.target != null) {
                GraphNode target = LayoutRun.nodeFor(baselineAnchor);
                if (target != null) {
                    LayoutRun.link(bottom, target, 0);
                    // When anchored by the baseline, start is pulled up by baselineDistance from
                    // the baseline node, and end follows start by the height.
                    LayoutRun.link(start, bottom, -widget.baselineDistance);
                    LayoutRun.link(end, start, resolution.value);
                }
                return;
            }
            // With no vertical anchor set, a non-helper widget is placed at its own y offset from
            // the parent's start. This happens only when anchor 7 has no target.
            if (!(widget instanceof HelperWidget) && widget.parent != null && widget.getAnchor(7).target == null) {
                LayoutRun.link(start, widget.parent.verticalRun.start, widget.getY());
                LayoutRun.link(end, start, resolution.value);
                if (widget.hasBaseline) {
                    LayoutRun.link(bottom, start, widget.baselineDistance);
                }
            }
            return;
        }
        if (!dimensionResolved && this.dimension == 3) {
            int matchDefaultHeight = widget.matchDefaultHeight;
            // Percent height: the resolution lists the parent's height among its targets and
            // registers as that node's dependent. The start and end nodes are made dependents of
            // the resolution, so they update once the parent's height is known.
            if (matchDefaultHeight == 2) {
                LayoutWidget parent = widget.parent;
                if (parent != null) {
                    GraphNode parentDimension = parent.verticalRun.resolution;
                    targets.add(parentDimension);
                    parentDimension.dependents.add(resolution);
                    resolution.delegated = true;
                    dependents.add(start);
                    dependents.add(end);
                }
            } else if (matchDefaultHeight == 3 && !widget.isInVerticalChain() && widget.matchDefaultWidth != 3) {
                GraphNode horizontalDimension = widget.horizontalRun.resolution;
                targets.add(horizontalDimension);
                horizontalDimension.dependents.add(resolution);
                resolution.delegated = true;
                dependents.add(start);
                dependents.add(end);
            }
        } else {
            // Every other case registers this run as a dependency of its own height node.
            resolution.addDependency(this);
        }
        Anchor[] anchors = widget.anchors;
        Anchor topAnchor = anchors[2];
        Anchor topTarget = topAnchor.target;
        if (topTarget != null && anchors[3].target != null) {
            if (widget.isInVerticalChain()) {
                start.margin = widget.anchors[2].getMargin();
                end.margin = -widget.anchors[3].getMargin();
            } else {
                // Both targets only record this run as a dependency here; the edges themselves are
                // placed later in apply. resolved is set to 4, a value apply inspects through
                // EnumHelper.ordinal.
                GraphNode startTarget = LayoutRun.nodeFor(widget.anchors[2]);
                GraphNode endTarget = LayoutRun.nodeFor(widget.anchors[3]);
                if (startTarget != null) {
                    startTarget.addDependency(this);
                }
                if (endTarget != null) {
                    endTarget.addDependency(this);
                }
                this.resolved = 4;
            }
            if (widget.hasBaseline) {
                linkWithDimension(bottom, start, 1, this.barrier);
            }
        } else if (topTarget != null) {
            GraphNode target = LayoutRun.nodeFor(topAnchor);
            if (target != null) {
                LayoutRun.link(start, target, widget.anchors[2].getMargin());
                // The sign argument gives the direction: 1 puts end below start by the height, and
                // -1 further down puts start above end.
                linkWithDimension(end, start, 1, resolution);
                if (widget.hasBaseline) {
                    linkWithDimension(bottom, start, 1, this.barrier);
                }
                // For a ratio height in mode 3 whose horizontal run is also in mode 3, the height
                // lists the horizontal size as a target and takes this run as its delegate.
                if (this.dimension == 3 && widget.ratio > 0.0F) {
                    LayoutRun horizontalRun = widget.horizontalRun;
                    if (horizontalRun.dimension == 3) {
                        horizontalRun.resolution.dependents.add(resolution);
                        targets.add(widget.horizontalRun.resolution);
                        resolution.delegate = this;
                    }
                }
            }
        } else {
            Anchor bottomAnchor = anchors[3];
            if (bottomAnchor.target != null) {
                GraphNode target = LayoutRun.nodeFor(bottomAnchor);
                if (target != null) {
                    LayoutRun.link(end, target, -widget.anchors[3].getMargin());
                    linkWithDimension(start, end, -1, resolution);
                    if (widget.hasBaseline) {
                        linkWithDimension(bottom, start, 1, this.barrier);
                    }
                }
            } else {
                Anchor baselineAnchor = anchors[4];
                if (baselineAnchor.target != null) {
                    GraphNode target = LayoutRun.nodeFor(baselineAnchor);
                    if (target != null) {
                        LayoutRun.link(bottom, target, 0);
                        // The baseline case runs through the barrier: start is placed upward from
                        // the baseline node, then end follows start by the height.
                        linkWithDimension(start, bottom, -1, this.barrier);
                        linkWithDimension(end, start, 1, resolution);
                    }
                } else if (!(widget instanceof HelperWidget)) {
                    LayoutWidget parent = widget.parent;
                    if (parent != null) {
                        LayoutRun.link(start, parent.verticalRun.start, widget.getY());
                        linkWithDimension(end, start, 1, resolution);
                        if (widget.hasBaseline) {
                            linkWithDimension(bottom, start, 1, this.barrier);
                        }
                        // The same ratio wiring as the top-anchored case applies to the
                        // unanchored, parent-relative widget.
                        if (this.dimension == 3 && widget.ratio > 0.0F) {
                            LayoutRun horizontalRun = widget.horizontalRun;
                            if (horizontalRun.dimension == 3) {
                                horizontalRun.resolution.dependents.add(resolution);
                                targets.add(widget.horizontalRun.resolution);
                                resolution.delegate = this;
                            }
                        }
                    }
                }
            }
        }
        // A height with nothing to wait on is marked ready at once, so apply can act on it in the
        // first pass.
        if (targets.size() == 0) {
            resolution.ready = true;
        }
    }

    @Override
    public final void apply(LayoutGraph graph) {
        // Unless the resolved state maps to ordinal 3, the height and edges are computed here.
        // Otherwise the widget is centred between its top and bottom anchors through applyCenter.
        if (EnumHelper.ordinal(this.resolved) != 3) {
            ResolutionNode resolution = this.resolution;
            if (resolution.ready && !resolution.resolved && this.dimension == 3) {
                LayoutWidget widget = this.widget;
                int matchDefaultHeight = widget.matchDefaultHeight;
                if (matchDefaultHeight == 2) {
                    LayoutWidget parent = widget.parent;
                    if (parent != null) {
                        GraphNode parentDimension = parent.verticalRun.resolution;
                        if (parentDimension.resolved) {
                            // Adding 0.5 before the int cast rounds to the nearest pixel. For
                            // example, a parent height of 600 with percentHeight 0.25 gives 150.5,
                            // which becomes 150.
                            resolution.resolve((int) (parentDimension.value * widget.percentHeight + 0.5F));
                        }
                    }
                } else if (matchDefaultHeight == 3) {
                    GraphNode horizontalDimension = widget.horizontalRun.resolution;
                    if (horizontalDimension.resolved) {
                        // ratioSide 0 multiplies the width by the ratio, and -1 or 1 divides by
                        // it. For example, a width of 320 with ratio 2 gives 640 or 160. Any other
                        // side resolves the height to 0.
                        int ratioSide = widget.ratioSide;
                        int height;
                        if (ratioSide == 0) {
                            height = (int) (horizontalDimension.value * widget.ratio + 0.5F);
                        } else if (ratioSide == -1 || ratioSide == 1) {
                            height = (int) (horizontalDimension.value / widget.ratio + 0.5F);
                        } else {
                            height = 0;
                        }
                        resolution.resolve(height);
                    }
                }
            }
            GraphNode start = this.start;
            ArrayList startTargets = start.targets;
            if (start.ready) {
                GraphNode end = this.end;
                ArrayList endTargets = end.targets;
                // Work continues only when both edges are ready and at least one of start, end or
                // the height is still open.
                if (end.ready && (!start.resolved || !end.resolved || !resolution.resolved)) {
                    if (!resolution.resolved && this.dimension == 3) {
                        LayoutWidget widget = this.widget;
                        // When matchDefaultWidth is 0 and the widget is outside a vertical chain,
                        // the widget spans both targets plus their margins. For example, targets
                        // at 100 and 400 with margins 8 and -8 give start 108, end 392 and height
                        // 284.
                        if (widget.matchDefaultWidth == 0 && !widget.isInVerticalChain()) {
                            GraphNode startTarget = (GraphNode) startTargets.get(0);
                            GraphNode endTarget = (GraphNode) endTargets.get(0);
                            int startValue = startTarget.value + start.margin;
                            int endValue = endTarget.value + end.margin;
                            start.resolve(startValue);
                            end.resolve(endValue);
                            resolution.resolve(endValue - startValue);
                            return;
                        }
                    }
                    // In matchMode 1 the height is the smaller of the space between the targets
                    // and wrapValue. For example, 200 available with a wrap of 150 gives 150.
                    if (!resolution.resolved && this.dimension == 3 && this.matchMode == 1 && startTargets.size() > 0 && endTargets.size() > 0) {
                        GraphNode startTarget = (GraphNode) startTargets.get(0);
                        GraphNode endTarget = (GraphNode) endTargets.get(0);
                        int startValue = startTarget.value + start.margin;
                        int available = endTarget.value + end.margin - startValue;
                        int wrapValue = resolution.wrapValue;
                        if (available < wrapValue) {
                            resolution.resolve(available);
                        } else {
                            resolution.resolve(wrapValue);
                        }
                    }
                    if (resolution.resolved && startTargets.size() > 0 && endTargets.size() > 0) {
                        GraphNode startTarget = (GraphNode) startTargets.get(0);
                        GraphNode endTarget = (GraphNode) endTargets.get(0);
                        int startPosition = startTarget.value;
                        int startValue = start.margin + startPosition;
                        int endPosition = endTarget.value;
                        int endValue = end.margin + endPosition;
                        float bias = this.widget.verticalBias;
                        // When both edges target the same node, the margins are dropped and the
                        // bias is forced to 0.5, which centres the widget on that node.
                        if (startTarget == endTarget) {
                            bias = 0.5F;
                        } else {
                            startPosition = startValue;
                            endPosition = endValue;
                        }
                        // The spare space is split by the bias. For example, with start 108, end
                        // 392, height 184 and bias 0.5, start = 100*0.5 + 108.5, which truncates
                        // to 158, and end becomes 342.
                        start.resolve((int) ((endPosition - startPosition - resolution.value) * bias + (startPosition + 0.5F)));
                        end.resolve(start.value + resolution.value);
                    }
                }
            }
            return;
        }
        LayoutWidget widget = this.widget;
        applyCenter(widget.topAnchor, widget.bottomAnchor, 1);
    }

    @Override
    public final void writeBack() {
        GraphNode start = this.start;
        // widget.y changes only if the top edge resolved; otherwise it keeps its old value.
        if (start.resolved) {
            this.widget.y = start.value;
        }
    }

    @Override
    public final void clear() {
        // Drops the group and clears every node, including the baseline node, so the next
        // buildDependencies starts fresh.
        this.group = null;
        this.start.clear();
        this.end.clear();
        this.bottom.clear();
        this.resolution.clear();
        this.done = false;
    }

    @Override
    public final boolean isFinished() {
        // The run counts as finished unless its height is in mode 3 with a non-zero
        // matchDefaultHeight, such as the percent and ratio cases.
        return this.dimension != 3 || this.widget.matchDefaultHeight == 0;
    }

    /**
     * Unlike clear, this keeps the group and forces each node's resolved flag, and the height's,
     * to false after clearing.
     */
    public final void reset() {
        this.done = false;
        GraphNode start = this.start;
        start.clear();
        start.resolved = false;
        GraphNode end = this.end;
        end.clear();
        end.resolved = false;
        GraphNode bottom = this.bottom;
        bottom.clear();
        bottom.resolved = false;
        this.resolution.resolved = false;
    }

    @Override
    public final String toString() {
        return "VerticalRun " + this.widget.debugName;
    }
}
