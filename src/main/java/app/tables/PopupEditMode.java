/*
 * Context-menu input mode: a popup-trigger or right-button press is mapped to world coordinates,
 * classified into one HIT_ code, and turned into the matching popup. If that popup has items, the
 * hit element becomes the sole selection when recording is enabled, the views refresh and the menu
 * opens; a null or empty popup opens nothing and leaves the selection alone. Subclasses supply
 * menus by overriding the get...Popup factories. A pending action and the mouse-down flag are
 * shared with the popup close handler through static accessors, and a release discards any pending
 * action.
 */
package app.tables;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public abstract class PopupEditMode extends InputMode {
  /**
   * When false, popups still open but the hit element is not selected first.
   */
  private boolean recordEnabled = true;
  /**
   * True between press and release; the close handler reads it through isMouseDown.
   */
  private boolean mouseDown;
  /**
   * Action stored by the close handler; it is cleared on release or when no popup is shown.
   */
  private Runnable pendingAction;
  /**
   * When true, a node hit wins while at most one node is selected; when false, it wins only with
   * no node selected.
   */
  private boolean multiSelect = true;

  public PopupEditMode() {
  }

  public PopupEditMode(Viewport view) {
    super(view);
  }

  /**
   * Every press sets mouseDown, but only a popup-trigger or right-button press is stored in
   * lastPressEvent and opens a popup.
   */
  @Override
  public void mousePressed(final MouseEvent event) {
    this.mouseDown = true;
    if (event.isPopupTrigger()
        || SwingUtilities.isRightMouseButton(event)) {
      this.lastPressEvent = event;
      final double worldX = this.toWorldX(event.getX());
      final double worldY = this.toWorldY(event.getY());
      this.handlePopupAt(worldX, worldY);
    }
  }

  @Override
  public void resetPendingAction() {
    super.resetPendingAction();
    this.pendingAction = null;
  }

  /**
   * A release ends the press and drops any action the close handler left pending.
   */
  @Override
  public void mouseReleased(final MouseEvent event) {
    this.mouseDown = false;
    if (this.pendingAction != null) {
      this.resetPendingAction();
    }
  }

  // The order of the checks decides which element wins when several are hit.
  protected int classifyHit(final InteractionContext ctx, final double worldX, final double worldY) {
    // Example: with multiSelect on and two nodes selected, a right-click on a node fails the node
    // check; if no bend, label, edge or port is hit either, the non-empty selection makes it
    // HIT_SELECTION.
    if (this.isNodeOnlyHit(ctx, worldX, worldY))
      return HIT_NODE;
    if (this.isBendHit(ctx, worldX, worldY))
      return HIT_BEND;
    if (this.isEdgeLabelHit(ctx, worldX, worldY))
      return HIT_EDGE_LABEL;
    if (this.isEdgeHit(ctx, worldX, worldY))
      return HIT_EDGE;
    if (this.isPortHit(ctx, worldX, worldY))
      return HIT_NODE_PORT;
    if (this.isNodeLabelHit(ctx, worldX, worldY))
      return HIT_NODE_LABEL;
    if (this.isPaperHit(ctx, worldX, worldY))
      return HIT_PAPER;
    if (this.isSelectionHit(ctx, worldX, worldY))
      return HIT_SELECTION;
    return HIT_OTHER;
  }

  protected void dispatchHit(final InteractionContext ctx, final double worldX, final double worldY,
      final int hitType) {
    // Each element hit clears the selection and then selects only that element; a paper hit only
    // clears, a selection hit keeps the existing selection for its popup to act on, and HIT_OTHER
    // changes nothing.
    final NodeRealizer nodeRealizer = this.getNodeRealizer();
    switch (hitType) {
      case HIT_NODE:
        this.clearSelection(nodeRealizer);
        this.applyToNode(nodeRealizer, ctx.getNode(), true);
        break;
      case HIT_BEND:
        this.clearSelection(nodeRealizer);
        this.applyToBend(nodeRealizer, ctx.getBend(), true);
        break;
      case HIT_EDGE_LABEL:
        this.clearSelection(nodeRealizer);
        this.applyToLabel(nodeRealizer, ctx.getEdgeLabel(), true);
        break;
      case HIT_EDGE:
        this.clearSelection(nodeRealizer);
        this.applyToEdge(nodeRealizer, ctx.getEdge(), true);
        break;
      case HIT_NODE_LABEL:
        this.clearSelection(nodeRealizer);
        this.applyToLabel(nodeRealizer, ctx.getNodeLabel(), true);
        break;
      case HIT_PAPER:
        this.clearSelection(nodeRealizer);
        break;
      case HIT_SELECTION:
        break;
      case HIT_NODE_PORT:
        this.clearSelection(nodeRealizer);
        this.applyToPort(nodeRealizer, ctx.getPort(), true);
        break;
      default:
        break;
    }
  }

  protected boolean isSelectionEmpty(final NodeRealizer nodeRealizer) {
    return nodeRealizer.isSelectionEmpty();
  }

  protected void clearSelection(final NodeRealizer nodeRealizer) {
    nodeRealizer.unselectAll();
  }

  protected void applyToPort(final NodeRealizer nodeRealizer, final Node port,
      final boolean val) {
    port.setSelected(val);
  }

  protected void applyToNode(final NodeRealizer nodeRealizer, final app.graph.Model node,
      final boolean val) {
    nodeRealizer.setNodeSelected(node, val);
  }

  protected void applyToLabel(final NodeRealizer nodeRealizer, final GraphLabel label,
      final boolean val) {
    nodeRealizer.setLabelSelected(label, val);
  }

  protected void applyToEdge(final NodeRealizer nodeRealizer, final app.graph.Edge edge,
      final boolean val) {
    nodeRealizer.setEdgeSelected(edge, val);
  }

  protected void applyToBend(final NodeRealizer nodeRealizer, final Handle bend,
      final boolean val) {
    bend.setSelected(val);
  }

  // Selects the hit element (if enabled) and opens the popup that belongs to it.
  protected void handlePopupAt(final double worldX, final double worldY) {
    final NodeRealizer nodeRealizer = this.getNodeRealizer();
    // The close handler is attached only after a non-empty popup is found.
    final PopupCloseHandler closeHandler = new PopupCloseHandler(this);
    final InteractionContext ctx = this.getInteractionContext(worldX, worldY);
    final int hitType = this.classifyHit(ctx, worldX, worldY);
    final JPopupMenu popup = this.getPopup(ctx, worldX, worldY, hitType);
    // With nothing to show, the pending state is reset and the selection is left as it was.
    if (popup == null || popup.getComponentCount() == 0) {
      this.resetPendingAction();
      return;
    }
    popup.addPopupMenuListener(closeHandler);
    if (this.recordEnabled) {
      this.dispatchHit(ctx, worldX, worldY, hitType);
    }
    // Refresh after any selection change so that the highlight appears before the menu does.
    nodeRealizer.updateViews();
    this.showPopup(popup, worldX, worldY);
  }

  /**
   * Element hits pass the element taken from the context, paper and selection hits pass the world
   * point, and HIT_OTHER falls through to null, so no popup opens.
   */
  protected JPopupMenu getPopup(final InteractionContext ctx, final double worldX, final double worldY,
      final int hitType) {
    switch (hitType) {
      case HIT_NODE:
        return this.getNodePopup(ctx.getNode());
      case HIT_BEND:
        return this.getBendPopup(ctx.getBend());
      case HIT_EDGE_LABEL:
        return this.getEdgeLabelPopup(ctx.getEdgeLabel());
      case HIT_EDGE:
        return this.getEdgePopup(ctx.getEdge());
      case HIT_NODE_LABEL:
        return this.getNodeLabelPopup(ctx.getNodeLabel());
      case HIT_PAPER:
        return this.getPaperPopup(worldX, worldY);
      case HIT_SELECTION:
        return this.getSelectionPopup(worldX, worldY);
      case HIT_NODE_PORT:
        return this.getNodePortPopup(ctx.getPort());
    }
    return null;
  }

  protected void showPopup(final JPopupMenu popup, final double worldX, final double worldY) {
    super.showPopup(popup, worldX, worldY);
  }

  /**
   * Default factories return empty menus, which handlePopupAt treats as no popup; a subclass must
   * add items to enable a menu.
   */
  public JPopupMenu getNodePopup(final app.graph.Model node) {
    return new JPopupMenu();
  }

  public JPopupMenu getBendPopup(final Handle bend) {
    return new JPopupMenu();
  }

  public JPopupMenu getEdgePopup(final app.graph.Edge edge) {
    return new JPopupMenu();
  }

  public JPopupMenu getPaperPopup(final double worldX, final double worldY) {
    return new JPopupMenu();
  }

  public JPopupMenu getSelectionPopup(final double worldX, final double worldY) {
    return new JPopupMenu();
  }

  public JPopupMenu getEdgeLabelPopup(final EdgeLabel edgeLabel) {
    return new JPopupMenu();
  }

  public JPopupMenu getNodePortPopup(final Node port) {
    return new JPopupMenu();
  }

  public JPopupMenu getNodeLabelPopup(final GroupLabelStyle labelStyle) {
    return new JPopupMenu();
  }

  public void setRecordEnabled(final boolean recordEnabled) {
    this.recordEnabled = recordEnabled;
  }

  public boolean isRecordEnabled() {
    return this.recordEnabled;
  }

  /**
   * A hit node counts only while the node selection is small: at most one selected node with
   * multiSelect on, none with it off. Example: one other node selected and multiSelect off gives
   * false, so the click falls through toward a selection hit.
   */
  private boolean isNodeOnlyHit(
      final InteractionContext ctx, final double worldX, final double worldY) {
    final NodeRealizer nodeRealizer = this.getNodeRealizer();
    final app.graph.NodeList nodes = nodeRealizer.selectedNodes();
    final app.graph.Model node = ctx.getNode();
    if (this.isMultiSelect()) {
      return node != null && nodes.size() <= 1;
    } else {
      return node != null && nodes.size() == 0;
    }
  }

  /**
   * An edge counts only while at most one edge is selected, whatever multiSelect says; the world
   * point is unused here.
   */
  private boolean isEdgeHit(final InteractionContext ctx, final double worldX, final double worldY) {
    final NodeRealizer nodeRealizer = this.getNodeRealizer();
    final app.graph.EdgeList edges = nodeRealizer.selectedEdges();
    return ctx.getEdge() != null && edges.size() <= 1;
  }

  private boolean isBendHit(final InteractionContext ctx, final double worldX, final double worldY) {
    final Handle bend = ctx.getBend();
    return bend != null;
  }

  private boolean isPortHit(final InteractionContext ctx, final double worldX, final double worldY) {
    final Node port = ctx.getPort();
    return port != null;
  }

  private boolean isNodeLabelHit(final InteractionContext ctx, final double worldX, final double worldY) {
    return ctx.getNodeLabel() != null;
  }

  private boolean isEdgeLabelHit(final InteractionContext ctx, final double worldX, final double worldY) {
    final EdgeLabel edgeLabel = ctx.getEdgeLabel();
    return edgeLabel != null;
  }

  /**
   * Paper means nothing is selected; the position is not tested, because classifyHit reaches this
   * only after every element check has failed.
   */
  private boolean isPaperHit(final InteractionContext ctx, final double worldX, final double worldY) {
    final NodeRealizer nodeRealizer = this.getNodeRealizer();
    return this.isSelectionEmpty(nodeRealizer);
  }

  private boolean isSelectionHit(
      final InteractionContext ctx, final double worldX, final double worldY) {
    final NodeRealizer nodeRealizer = this.getNodeRealizer();
    return !this.isSelectionEmpty(nodeRealizer);
  }

  public void setMultiSelect(final boolean val) {
    this.multiSelect = val;
  }

  public boolean isMultiSelect() {
    return this.multiSelect;
  }

  public static final int HIT_NODE = 0;
  public static final int HIT_BEND = 1;
  public static final int HIT_EDGE_LABEL = 2;
  public static final int HIT_EDGE = 3;
  public static final int HIT_NODE_LABEL = 4;
  public static final int HIT_PAPER = 5;
  public static final int HIT_SELECTION = 6;
  public static final int HIT_OTHER = 7;
  public static final int HIT_NODE_PORT = 8;

  // Accessors used by the popup close handler.
  static Runnable setPendingAction(final PopupEditMode mode, final Runnable action) {
    // Stores the action on the given mode and returns it, so the caller can use the result inline.
    mode.pendingAction = action;
    return action;
  }

  static Runnable getPendingAction(final PopupEditMode mode) {
    return mode.pendingAction;
  }

  static boolean isMouseDown(final PopupEditMode mode) {
    return mode.mouseDown;
  }
}
