/*
 * Mutable record for one edge: the constructor sets the direction flag, port bytes, style and end
 * nodes, and leaves both edge fields and both points null.
 */
package app.tables;

class EdgeRecord
{
  boolean reversed;
  
  Node sourceEdge;
  Node targetEdge;
  byte sourcePort;
  byte targetPort;
  app.graph.Model source;
  app.graph.Model target;
  app.layout.EdgeStyle style;
  app.geom.Point sourcePoint;
  app.geom.Point targetPoint;
  
  EdgeRecord(boolean reversed, byte sourcePort, byte targetPort, app.layout.EdgeStyle style, app.graph.Model source, app.graph.Model target)
  {
    this.reversed = reversed;
    this.sourcePort = sourcePort;
    this.targetPort = targetPort;
    this.source = source;
    this.target = target;
    this.style = style;
  }
}
