package app.tables;

import javax.swing.JComponent;

/**
 * The view component that shows a realizer graph; its members come with the view.
 */
public class Viewport extends JComponent {
}
