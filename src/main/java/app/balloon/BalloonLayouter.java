/*
 * Builds the option set for a balloon tree layout, turns the chosen values into a configured
 * layout run, and adjusts graph labels first. createDefaultOptions declares the options and takes
 * most defaults from a fresh BalloonLayout. applyConfiguration reads the options back through
 * applyLayoutOptions, rewrites label models on the current graph through applyLabeling, and only
 * then launches the layout. The string constants serve as option keys, so the names used when
 * options are created match those read when they are applied. Non-tree edges go to a router stage
 * added to the layout, and the routing option picks that stage's router.
 */
package app.balloon;

import app.layout.LayoutEdgeLabelModel;
import app.layout.EdgeBundling;
import app.layout.tree.NonTreeEdgeRouterStage;
import app.layout.LayoutNodeLabelModel;
import app.layout.LayoutStage;
import app.layout.routing.orthogonal.OrthogonalRouter;
import app.layout.routing.OrganicRouter;
import app.ui.ListOptionItem;
import app.ui.Flags;
import app.ui.OptionHandler;
import app.ui.OptionConstraints;
import app.tables.NodeRealizer;
import app.tables.GraphEdgeLabelModel;
import app.tables.Element;
import app.tables.GroupLabelStyle;
import app.tables.EdgeLabel;
import app.tables.GraphNodeLabelModel;
import app.tables.GraphObject;

/**
 * Layout module that configures and runs a balloon layout, including the routing of non-tree edges
 * and the handling of node and edge labels.
 */
public class BalloonLayouter extends LayoutModule {
    
    /**
     * Name handed to the superclass constructor.
     */
    protected static final java.lang.String BALLOON_NAME = "BALLOON";
    
    protected static final java.lang.String GENERAL_SECTION = "GENERAL";
    
    /**
     * Enum key whose three choices become root node policies 0, 1 and 2 in applyLayoutOptions, in
     * the order they are listed.
     */
    protected static final java.lang.String ROOT_POLICY_KEY = "ROOT_NODE_POLICY";
    
    protected static final java.lang.String DIRECTED_ROOT_OPTION = "DIRECTED_ROOT";
    
    protected static final java.lang.String CENTER_ROOT_OPTION = "CENTER_ROOT";
    
    protected static final java.lang.String WEIGHTED_CENTER_ROOT_OPTION = "WEIGHTED_CENTER_ROOT";
    
    /**
     * Enum key with four choices; each one sets up the non-tree edge router stage differently in
     * applyLayoutOptions.
     */
    protected static final java.lang.String NON_TREE_ROUTING_KEY = "ROUTING_STYLE_FOR_NON_TREE_EDGES";
    
    protected static final java.lang.String ROUTE_ORGANIC_OPTION = "ROUTE_ORGANIC";
    
    protected static final java.lang.String ROUTE_ORTHOGONAL_OPTION = "ROUTE_ORTHOGONAL";
    
    protected static final java.lang.String ROUTE_STRAIGHTLINE_OPTION = "ROUTE_STRAIGHTLINE";
    
    protected static final java.lang.String ROUTE_BUNDLED_OPTION = "ROUTE_BUNDLED";
    
    protected static final java.lang.String ACT_ON_SELECTION_KEY = "ACT_ON_SELECTION_ONLY";
    
    protected static final java.lang.String PREFERRED_CHILD_WEDGE_KEY = "PREFERRED_CHILD_WEDGE";
    
    protected static final java.lang.String PREFERRED_ROOT_WEDGE_KEY = "PREFERRED_ROOT_WEDGE";
    
    protected static final java.lang.String MINIMAL_EDGE_LENGTH_KEY = "MINIMAL_EDGE_LENGTH";
    
    protected static final java.lang.String COMPACTNESS_FACTOR_KEY = "COMPACTNESS_FACTOR";
    
    protected static final java.lang.String ALLOW_OVERLAPS_KEY = "ALLOW_OVERLAPS";
    
    protected static final java.lang.String FROM_SKETCH_KEY = "FROM_SKETCH";
    
    protected static final java.lang.String PLACE_CHILDREN_INTERLEAVED_KEY = "PLACE_CHILDREN_INTERLEAVED";
    
    protected static final java.lang.String STRAIGHTEN_CHAINS_KEY = "STRAIGHTEN_CHAINS";
    
    protected static final java.lang.String EDGE_BUNDLING_STRENGTH_KEY = "EDGE_BUNDLING_STRENGTH";
    
    protected static final java.lang.String LABELING_SECTION = "LABELING";
    
    /**
     * Enum key whose value decides the layout's node labeling flags and also whether node label
     * models on the graph are replaced.
     */
    protected static final java.lang.String NODE_LABELING_STYLE_KEY = "NODE_LABELING_STYLE";
    
    protected static final java.lang.String NODE_LABELING_STYLE_NONE_OPTION = "NODE_LABELING_STYLE_NONE";
    
    protected static final java.lang.String NODE_LABELING_STYLE_HORIZONTAL_OPTION = "NODE_LABELING_STYLE_HORIZONTAL";
    
    protected static final java.lang.String NODE_LABELING_STYLE_RAYLIKE_LEAVES_OPTION = "NODE_LABELING_STYLE_RAYLIKE_LEAVES";
    
    protected static final java.lang.String NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION_OPTION = "NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION";
    
    protected static final java.lang.String INTEGRATED_EDGE_LABELING_KEY = "INTEGRATED_EDGE_LABELING";

    
    /**
     * Creates a new <code>BalloonLayouter</code> instance with default settings.
     */
    public BalloonLayouter ()  {
        super (BALLOON_NAME);
        setEnabled(true);
    }
    
    protected OptionHandler createDefaultOptions()  {
        OptionHandler op = new OptionHandler (getModuleName());
        // A layout instance used only for its getters, so these option defaults match the layout's
        // own defaults.
        app.layout.tree.BalloonLayout balloon = new app.layout.tree.BalloonLayout ();

        op.useSection(GENERAL_SECTION);
        // Default index 0 selects DIRECTED_ROOT.
        op.addEnum(ROOT_POLICY_KEY, new java.lang.String[] {
            DIRECTED_ROOT_OPTION,
            CENTER_ROOT_OPTION,
            WEIGHTED_CENTER_ROOT_OPTION
        },0);
        // The returned item is kept so that the bundling strength option can be tied to its value;
        // default index 0 selects organic routing.
        ListOptionItem nonTreeEdgeRouterListEntryItem = op.addEnum(
            NON_TREE_ROUTING_KEY,
            new java.lang.String[] {
                ROUTE_ORGANIC_OPTION,
                ROUTE_ORTHOGONAL_OPTION,
                ROUTE_STRAIGHTLINE_OPTION,
                ROUTE_BUNDLED_OPTION
            },
            0);
        Flags bundlingStrength = op.addDouble(
            EDGE_BUNDLING_STRENGTH_KEY,
            0.99,
            0.0,
            1.0);
        // the bundling strength is only editable while bundled routing is chosen
        OptionConstraints enabler = new OptionConstraints(op);
        enabler.setEnabledOnCondition(
            enabler.createValueCondition(nonTreeEdgeRouterListEntryItem, ROUTE_BUNDLED_OPTION),
            bundlingStrength);
        
        op.addBool(ACT_ON_SELECTION_KEY, false);
        // The child wedge is capped at 359 degrees, while the root wedge may reach the full 360.
        op.addInt(PREFERRED_CHILD_WEDGE_KEY, balloon.getPreferredChildWedge(), 1, 359);
        op.addInt(PREFERRED_ROOT_WEDGE_KEY, balloon.getPreferredRootWedge(), 1, 360);
        op.addInt(MINIMAL_EDGE_LENGTH_KEY, balloon.getMinimalEdgeLength(), 10, 400);
        op.addDouble(COMPACTNESS_FACTOR_KEY, balloon.getCompactnessFactor(), 0.1, 0.9);
        op.addBool(ALLOW_OVERLAPS_KEY, balloon.isAllowOverlaps());
        op.addBool(FROM_SKETCH_KEY, balloon.isFromSketch());
        // Stored as a boolean that is true only when the layout's interleaved mode is 1;
        // applyLayoutOptions maps it back to 1 or 0.
        op.addBool(PLACE_CHILDREN_INTERLEAVED_KEY, balloon.getInterleavedMode() == 1);
        op.addBool(STRAIGHTEN_CHAINS_KEY, balloon.isChainStraighteningMode());        
        
        op.useSection(LABELING_SECTION);
        op.addBool(INTEGRATED_EDGE_LABELING_KEY, true);
        // Default index 3 selects CONSIDER_CURRENT_POSITION, which leaves label models untouched
        // and only asks the layout to consider node labels.
        op.addEnum(
            NODE_LABELING_STYLE_KEY,
            new java.lang.String[] {
                NODE_LABELING_STYLE_NONE_OPTION,
                NODE_LABELING_STYLE_HORIZONTAL_OPTION,
                NODE_LABELING_STYLE_RAYLIKE_LEAVES_OPTION,
                NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION_OPTION
            },
            3);
                
        return op;
    }
    
    protected void applyConfiguration()  {
        // A new layout object on each run, so no settings carry over from an earlier run.
        app.layout.tree.BalloonLayout settings = new app.layout.tree.BalloonLayout();
        OptionHandler layoutOptions = getOptionHandler ();
        applyLayoutOptions (settings, layoutOptions);
        // Label models are replaced on the graph before launchLayouter is called, so the layout
        // run sees the converted labels.
        applyLabeling (getGraph(), layoutOptions);
        launchLayouter(settings);
    }
    
    /**
     * Converts label models on the graph to match the labeling options: edge labels when
     * integrated edge labeling is on, and node labels only for the ray-like leaves style. The
     * horizontal style turns on integrated node labeling in applyLayoutOptions but converts no
     * labels here.
     */
    private void applyLabeling(NodeRealizer realizer, OptionHandler layoutOptions) {
        if (layoutOptions.getBool(INTEGRATED_EDGE_LABELING_KEY)) {
            applyIntegratedEdgeLabels(realizer);
        }
        if (NODE_LABELING_STYLE_RAYLIKE_LEAVES_OPTION.equals(
                layoutOptions.getString(NODE_LABELING_STYLE_KEY))) {
            applyRaylikeLabels(realizer);
        }        
    }
    
    protected void applyLayoutOptions (app.layout.tree.BalloonLayout settings, OptionHandler op)  {
        ((LayoutStage)settings.getPreStage()).setMode ((byte) 8);
        if (op.get(ROOT_POLICY_KEY).equals (DIRECTED_ROOT_OPTION)) {
            settings.setRootNodePolicy((byte) 0);
        } else if (op.get(ROOT_POLICY_KEY).equals (CENTER_ROOT_OPTION)) {
            settings.setRootNodePolicy((byte) 1);
        } else {
            settings.setRootNodePolicy((byte) 2);
        }
        settings.setPreferredChildWedge (op.getInt (PREFERRED_CHILD_WEDGE_KEY));
        settings.setPreferredRootWedge (op.getInt (PREFERRED_ROOT_WEDGE_KEY));
        settings.setMinimalEdgeLength (op.getInt (MINIMAL_EDGE_LENGTH_KEY));
        settings.setCompactnessFactor (op.getDouble (COMPACTNESS_FACTOR_KEY));
        settings.setAllowOverlaps (op.getBool (ALLOW_OVERLAPS_KEY));
        settings.setFromSketch (op.getBool (FROM_SKETCH_KEY));
        
        if (op.getBool(INTEGRATED_EDGE_LABELING_KEY)) {
            settings.setIntegratedEdgeLabeling (true);
        } else {
            settings.setIntegratedEdgeLabeling (false);
        }
        settings.setChainStraighteningMode (op.getBool (STRAIGHTEN_CHAINS_KEY));
        settings.setInterleavedMode (op.getBool (PLACE_CHILDREN_INTERLEAVED_KEY) ? (byte) 1 : (byte) 0);
        // Both node label flags are cleared first, so the branches below turn on at most one of
        // them; the NONE style leaves both off.
        settings.setIntegratedNodeLabeling (false);
        settings.setConsiderNodeLabels (false);
        final java.lang.String nodeLabelStyle = op.getString(NODE_LABELING_STYLE_KEY);
        if (NODE_LABELING_STYLE_RAYLIKE_LEAVES_OPTION.equals(nodeLabelStyle)) {
            settings.setIntegratedNodeLabeling (true);
            settings.setNodeLabelingPolicy ((byte) 1);            
        } else if (NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION_OPTION.equals(nodeLabelStyle)) {
            settings.setConsiderNodeLabels (true); 
        } else if (NODE_LABELING_STYLE_HORIZONTAL_OPTION.equals(nodeLabelStyle)) {
            settings.setIntegratedNodeLabeling (true);
            settings.setNodeLabelingPolicy ((byte) 2);
        } 
        
        settings.setActOnSelectionOnly (op.getBool (ACT_ON_SELECTION_KEY));

        // The stage is added whatever routing is chosen. The option holds one value, so at most
        // one of the checks below matches.
        NonTreeEdgeRouterStage router = new NonTreeEdgeRouterStage();
        settings.addStage(router);
        if (ROUTE_ORGANIC_OPTION.equals(op.get(NON_TREE_ROUTING_KEY))) {
            //add router
            router.setRouter (new OrganicRouter());
            // The organic branch takes its selection key from a constant on OrganicRouter, while
            // the orthogonal branch asks its router instance.
            router.setSelectionKey (OrganicRouter.ROUTE_EDGE_KEY);
        }
        if (ROUTE_ORTHOGONAL_OPTION.equals(op.get(NON_TREE_ROUTING_KEY))) {
            final OrthogonalRouter orthogonal = new OrthogonalRouter();
            orthogonal.setMinimizeCrossings(true);
            orthogonal.setRoutingStyle((byte) 2);
            router.setSelectionKey(orthogonal.getSelectionKey());
            router.setRouter(orthogonal);
        }
        // Straight-line and bundled routing set no selection key, so the stage keeps the one it
        // already has.
        if (ROUTE_STRAIGHTLINE_OPTION.equals(op.get(NON_TREE_ROUTING_KEY))) {
            //add router
            router.setRouter (router.getStraightLineRouter ());
        }
        
        // Bundling is configured on the stage's own EdgeBundling object, and the edges still use
        // the straight-line router.
        if (ROUTE_BUNDLED_OPTION.equals(op.get(NON_TREE_ROUTING_KEY))) {
            final EdgeBundling bundler = router.getEdgeBundling();
            final app.layout.BundleSettings bundleSettings = new app.layout.BundleSettings ();
            bundleSettings.setBundled(true);
            bundler.setDefaultBundleSettings(bundleSettings);
            // The strength comes from an option limited to 0.0 through 1.0, with 0.99 as its
            // default.
            bundler.setBundlingStrength(op.getDouble(EDGE_BUNDLING_STRENGTH_KEY));
            //add router
            router.setRouter (router.getStraightLineRouter ());
        }
    }
    
    /**
     * Walks every edge of the graph and swaps any label whose model is not one of the two accepted
     * edge label models for a new GraphEdgeLabelModel. Only the label model is replaced; the edge
     * labels themselves stay.
     */
    private void applyIntegratedEdgeLabels(NodeRealizer realizer) {
        final app.graph.EdgeCursor edgeCursor = realizer.edges();
        while (edgeCursor.ok()) {
            Element edgeRealizer = realizer.getEdgeRealizer(edgeCursor.edge());
            for (int i = 0; i < edgeRealizer.labelCount(); ++i) {
                final EdgeLabel label = edgeRealizer.getLabel(i);
                // Labels already on an accepted model keep their placement; the others are reset
                // to the default parameter of the new model.
                if (!isEdgeLabelElement(label.getLabelModel())) {
                    GraphEdgeLabelModel model = new GraphEdgeLabelModel();
                    label.setLabelModel(model, model.getDefaultParameter());
                }
            }
            // The cursor advances at the end of the body; without this call the loop would never
            // end.
            edgeCursor.next();
        }
    }

    /**
     * Accepts either edge label model type. A null model fails both instanceof tests, so its label
     * is converted as well.
     */
    private static boolean isEdgeLabelElement(app.layout.EdgeLabelModel element) {
        return element instanceof LayoutEdgeLabelModel ||
               element instanceof GraphEdgeLabelModel;
    }
    
    /**
     * Walks every node of the graph and gives any label without an accepted node label model a new
     * GraphNodeLabelModel at its default parameter. It runs only for the ray-like leaves style.
     */
    private void applyRaylikeLabels(NodeRealizer realizer) {
        final app.graph.NodeCursor nodeCursor = realizer.nodes();
        while (nodeCursor.ok()) {
            GraphObject nodeRealizer = realizer.getNodeRealizer(nodeCursor.node());
            for (int i = 0; i < nodeRealizer.labelCount(); ++i) {
                GroupLabelStyle l = nodeRealizer.getLabel(i);
                if (!isNodeLabelElement(l.getLabelModel())) {
                    GraphNodeLabelModel model = new GraphNodeLabelModel();
                    l.setLabelModel(model, model.getDefaultParameter());
                }
            }
            // Advancing the cursor here is what ends the loop once all nodes are visited.
            nodeCursor.next();
        }
    }

    /**
     * Accepts either node label model type. A null model returns false, so its label gets the new
     * model.
     */
    private static boolean isNodeLabelElement(app.layout.NodeLabelModel element) {
        return element instanceof LayoutNodeLabelModel ||
                element instanceof GraphNodeLabelModel;
    }
    
}
