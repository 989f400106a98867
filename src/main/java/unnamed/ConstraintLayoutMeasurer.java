/*
 * Measures child layout widgets through a ConstraintLayout measurer borrowed from the parent
 * container and records the results on each child. Constraints and outputs pass through one shared
 * measureState object, which measureChild fills, hands to the measurer and then reads back.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintLayoutMeasurer extends WidgetHelperBase {
    public int paddingStart = 0;
    public int paddingTop = 0;
    public int paddingEnd = 0;
    public int paddingBottom = 0;
    public int widthSpec = 0;
    public int heightSpec = 0;
    public boolean needsLayout = false;
    public int widthMode = 0;
    public int heightMode = 0;
    public MeasureHelper.Measurement measureState = new MeasureHelper.Measurement();
    public MeasureHelper.WidgetMeasurer measurer = null;

    public final void measureChild(LayoutWidget childWidget, LayoutWidget.SizeBehaviour widthDimensionBehaviour, int widthConstraint, LayoutWidget.SizeBehaviour heightDimensionBehaviour, int heightConstraint) {
        LayoutWidget parentWidget = parent;
        // Takes the measurer from the parent container when none is set yet
        while (measurer == null && parentWidget != null) {
            measurer = ((LayoutWidgetContainer) parentWidget).measurer;
        }
        // measureState is reused for every child, so its inputs are overwritten here and its
        // outputs must be read before the next call.
        MeasureHelper.Measurement state = this.measureState;
        state.widthBehaviour = widthDimensionBehaviour;
        state.heightBehaviour = heightDimensionBehaviour;
        state.width = widthConstraint;
        state.height = heightConstraint;
        ((ConstraintLayout.Measurer) measurer).measure(childWidget, state);
        // Copies the measured size and baseline back onto the child widget.
        childWidget.setWidth(this.measureState.measuredWidth);
        childWidget.setHeight(this.measureState.measuredHeight);
        MeasureHelper.Measurement measurement = this.measureState;
        childWidget.hasBaseline = measurement.measuredHasBaseline;
        childWidget.setBaselineDistance(measurement.measuredBaseline);
    }

    @Override
    public final void markReferencedWidgets() {
        // Only the first widgetCount slots of widgets are visited; null slots are skipped.
        for (int i = 0; i < widgetCount; i++) {
            LayoutWidget widget = widgets[i];
            if (widget != null) {
                widget.referenced = true;
            }
        }
    }

    /**
     * Empty hook taking four ints; subclasses may override it.
     */
    public void onLayoutDone(int first, int second, int third, int fourth) {
    }
}
