/*
 * A ConstraintLayout helper that ties one of its own edges to the matching edge of each referenced
 * widget. The barrier type picks that edge: 0 left, 1 right, 2 top, 3 bottom. addToSolver adds,
 * for each counted widget, an inequality row with a zero-strength slack plus an equality at a
 * chosen strength. It then collapses the barrier onto that edge and links it to the parent.
 * markWidgets flags the referenced widgets through reflection, and copy carries the three settings
 * over from another Barrier.
 */
package constraint.widget;

import androidx.constraintlayout.solver.ArrayRow;
import androidx.constraintlayout.solver.LinearSystem;
import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.HelperWidget;

import java.lang.reflect.Method;

import java.util.HashMap;

public class Barrier extends HelperWidget
{
    /**
     * Valid values are 0 to 3. Any other value makes addToSolver stop after creating the anchor
     * variables, and makes markWidgets mark nothing.
     */
    private int mBarrierType = 0;
    /**
     * When false, widgets whose allowedInBarrier() returns false are left out of both widget loops
     * in addToSolver.
     */
    private boolean mAllowsGoneWidgets = true;
    /**
     * Combined with each widget's own margin toward the barrier: mMargin - margin in the
     * lower-than rows, and mMargin + margin in the greater-than rows and the equality.
     */
    private int mMargin = 0;
    public boolean isAllowsGoneWidgets()
    {
        return mAllowsGoneWidgets;
    }
    public int getBarrierType()
    {
        return mBarrierType;
    }
    public int getMargin()
    {
        return mMargin;
    }
    @Override
    public void copy(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map)
    {
        super.copy(src, map);
        // src must be a Barrier, or the cast throws ClassCastException after super.copy has
        // already run.
        Barrier srcBarrier = (Barrier) src;
        mBarrierType = srcBarrier.mBarrierType;
        mAllowsGoneWidgets = srcBarrier.mAllowsGoneWidgets;
        mMargin = srcBarrier.mMargin;
    }
    public void setAllowsGoneWidgets(boolean allowsGoneWidgets)
    {
        mAllowsGoneWidgets = allowsGoneWidgets;
    }
    public void setBarrierType(int barrierType)
    {
        mBarrierType = barrierType;
    }
    public void setMargin(int margin)
    {
        mMargin = margin;
    }
    @Override
    public boolean allowedInBarrier()
    {
        // A barrier is always counted by another barrier, even one that excludes widgets failing
        // this check.
        return true;
    }
    protected void markWidgets()
    {
        // Types 0 and 1 call setInBarrier(0, true), and types 2 and 3 call setInBarrier(1, true). Any other type marks
        // nothing.
        for (int i = 0; i < mWidgetsCount; i++)
        {
            ConstraintWidget widget = mWidgets[i];
            switch (mBarrierType)
            {
                case 0:
                case 1:
                    setInBarrier(widget, HORIZONTAL);
                    break;
                case 2:
                case 3:
                    setInBarrier(widget, VERTICAL);
                    break;
            }
        }
    }
    // setInBarrier is protected in ConstraintWidget, so a widget in another package is reached by
    // reflection.
    private static void setInBarrier(ConstraintWidget widget, int orientation)
    {
        try
        {
            // The method is looked up again on every call. Any reflection failure becomes an
            // unchecked IllegalStateException, which stops the marking loop.
            Method method = ConstraintWidget.class.getDeclaredMethod("setInBarrier", int.class, boolean.class);
            method.setAccessible(true);
            method.invoke(widget, orientation, true);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }
    @Override
    public void addToSolver(LinearSystem system, boolean optimize)
    {
        // The order is not left, top, right, bottom. mBarrierType indexes this array, so type 0 uses
        // mLeft, 1 uses mRight, 2 uses mTop and 3 uses mBottom.
        mListAnchors[0] = mLeft;
        mListAnchors[2] = mTop;
        mListAnchors[1] = mRight;
        mListAnchors[3] = mBottom;
        // Variables are created for all four anchors before the type check, so even an invalid
        // type registers them with the system.
        for (int i = 0; i < mListAnchors.length; i++)
            system.createObjectVariable(mListAnchors[i]);
        if (mBarrierType < 0 || mBarrierType >= 4)
        {
            return;
        }
        // finalAnchor is the barrier's own edge that every constraint below is written against.
        ConstraintAnchor finalAnchor = mListAnchors[mBarrierType];
        boolean hasMatchConstraintWidgets = false;
        // Looks for a match-constraint widget constrained on both sides along the barrier's axis.
        // The first one found ends the scan and rules out the equality strength.
        for (int i = 0; i < mWidgetsCount; i++)
        {
            ConstraintWidget widget = mWidgets[i];
            if (!mAllowsGoneWidgets && !widget.allowedInBarrier())
            {
                continue;
            }
            if ((mBarrierType == 0 || mBarrierType == 1)
                    && (widget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)
                    && (widget.mLeft.mTarget != null)
                    && (widget.mRight.mTarget != null))
            {
                hasMatchConstraintWidgets = true;
                break;
            }
            if ((mBarrierType == 2 || mBarrierType == 3)
                    && (widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)
                    && (widget.mTop.mTarget != null)
                    && (widget.mBottom.mTarget != null))
            {
                hasMatchConstraintWidgets = true;
                break;
            }
        }
        // These checks look at the barrier's own anchors, not at the referenced widgets.
        boolean hasHorizontalParentConstraint = mLeft.hasCenteredDependents() || mRight.hasCenteredDependents();
        boolean hasVerticalParentConstraint = mTop.hasCenteredDependents() || mBottom.hasCenteredDependents();
        boolean throughMatchConstraint = !hasMatchConstraintWidgets
                && ((mBarrierType == 0 && hasHorizontalParentConstraint)
                || (mBarrierType == 2 && hasVerticalParentConstraint)
                || (mBarrierType == 1 && hasHorizontalParentConstraint)
                || (mBarrierType == 3 && hasVerticalParentConstraint));
        // Example: type 1, no qualifying widget found, and mRight.hasCenteredDependents() true gives strength 5. Otherwise
        // the strength stays 4.
        int strength = SolverVariable.STRENGTH_HIGHEST;
        if (throughMatchConstraint)
        {
            strength = SolverVariable.STRENGTH_EQUALITY;
        }
        for (int i = 0; i < mWidgetsCount; i++)
        {
            ConstraintWidget widget = mWidgets[i];
            if (!mAllowsGoneWidgets && !widget.allowedInBarrier())
            {
                continue;
            }
            // Indexing the widget's anchors with the barrier type picks the same edge on the
            // widget, for example its right edge for type 1.
            SolverVariable widgetSolverVariable = system.createObjectVariable(widget.mListAnchors[mBarrierType]);
            int margin = 0;
            // The widget's margin counts only when that edge targets this barrier. Example: type
            // 1, widget margin 8, mMargin 4 gives a greater-than row and an equality of 12. With
            // type 0 the lower-than row would use 4 - 8 = -4.
            if ((widget.mListAnchors[mBarrierType].mTarget != null)
                    && (widget.mListAnchors[mBarrierType].mTarget.mOwner == this))
            {
                margin = widget.mListAnchors[mBarrierType].mMargin;
            }
            switch (mBarrierType)
            {
                case 0:
                {
                    final ArrayRow row
                            = system.createRow();
                    SolverVariable slack = system.createSlackVariable();
                    // With zero strength the slack lets the row bend freely, so the inequality
                    // alone does not fix the edge.
                    slack.strength = SolverVariable.STRENGTH_NONE;
                    row.createRowLowerThan(finalAnchor.getSolverVariable(), widgetSolverVariable,
                            slack, mMargin - margin);
                    system.addConstraint(row);
                    break;
                }
                case 1:
                {
                    final ArrayRow row = system.createRow();
                    SolverVariable slack = system.createSlackVariable();
                    slack.strength = SolverVariable.STRENGTH_NONE;
                    row.createRowGreaterThan(
                            finalAnchor.getSolverVariable(), widgetSolverVariable,
                            slack, mMargin + margin);
                    system.addConstraint(row);
                    break;
                }
                case 2:
                {
                    final ArrayRow row = system.createRow();
                    SolverVariable slack = system.createSlackVariable();
                    slack.strength = SolverVariable.STRENGTH_NONE;
                    row.createRowLowerThan(finalAnchor.getSolverVariable(), widgetSolverVariable,
                            slack, mMargin - margin);
                    system.addConstraint(row);
                    break;
                }
                case 3:
                {
                    final ArrayRow row = system.createRow();
                    SolverVariable slack = system.createSlackVariable();
                    slack.strength = SolverVariable.STRENGTH_NONE;
                    row.createRowGreaterThan(
                            finalAnchor.getSolverVariable(), widgetSolverVariable,
                            slack, mMargin + margin);
                    system.addConstraint(row);
                    break;
                }
            }
            // This equality pulls the barrier edge onto the widget at strength 4 or 5, as chosen
            // above, so it can give way when several widgets disagree.
            system.addEquality(finalAnchor.getSolverVariable(), widgetSolverVariable, mMargin + margin, strength);
        }

        // Example for type 0: right is fixed equal to left, so the barrier has no width. Left is
        // pulled toward the parent's right at highest strength and toward the parent's left at no
        // strength. Types 1 to 3 mirror this on their own edges.
        switch (mBarrierType)
        {
            case 0:
                system.addEquality(mRight.getSolverVariable(), mLeft.getSolverVariable(), 0, SolverVariable.STRENGTH_FIXED);
                system.addEquality(mLeft.getSolverVariable(), mParent.mRight.getSolverVariable(), 0, SolverVariable.STRENGTH_HIGHEST);
                system.addEquality(mLeft.getSolverVariable(), mParent.mLeft.getSolverVariable(), 0, SolverVariable.STRENGTH_NONE);
                break;
            case 1:
                system.addEquality(mLeft.getSolverVariable(), mRight.getSolverVariable(), 0, SolverVariable.STRENGTH_FIXED);
                system.addEquality(mLeft.getSolverVariable(), mParent.mLeft.getSolverVariable(), 0, SolverVariable.STRENGTH_HIGHEST);
                system.addEquality(mLeft.getSolverVariable(), mParent.mRight.getSolverVariable(), 0, SolverVariable.STRENGTH_NONE);
                break;
            case 2:
                system.addEquality(mBottom.getSolverVariable(), mTop.getSolverVariable(), 0, SolverVariable.STRENGTH_FIXED);
                system.addEquality(mTop.getSolverVariable(), mParent.mBottom.getSolverVariable(), 0, SolverVariable.STRENGTH_HIGHEST);
                system.addEquality(mTop.getSolverVariable(), mParent.mTop.getSolverVariable(), 0, SolverVariable.STRENGTH_NONE);
                break;
            case 3:
                system.addEquality(mTop.getSolverVariable(), mBottom.getSolverVariable(), 0, SolverVariable.STRENGTH_FIXED);
                system.addEquality(mTop.getSolverVariable(), mParent.mTop.getSolverVariable(), 0, SolverVariable.STRENGTH_HIGHEST);
                system.addEquality(mTop.getSolverVariable(), mParent.mBottom.getSolverVariable(), 0, SolverVariable.STRENGTH_NONE);
                break;
        }
    }
    @Override
    public String toString()
    {
        // Builds text of the form "[Barrier] name {a, b}" from getDebugName() of the barrier and of each
        // widget.
        String text = new StringBuilder().append("[Barrier] ").append(getDebugName()).append(" {").toString();
        for (int i = 0; i < mWidgetsCount; i++)
        {
            ConstraintWidget widget = mWidgets[i];
            if (i > 0)
            {
                text = text + ", ";
            }
            text = new StringBuilder().append(text).append(widget.getDebugName()).toString();
        }
        // With no widgets the result is "[Barrier] name {}".
        text = text + "}";
        return text;
    }
}
