package constraint.widget;

import androidx.constraintlayout.solver.ArrayRow;
import androidx.constraintlayout.solver.LinearSystem;
import androidx.constraintlayout.solver.SolverVariable;

import java.util.HashMap;

public class Barrier extends HelperWidget
{
    private int mBarrierType = 0;
    private boolean mAllowsGoneWidgets = true;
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
    public void g(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map)
    {
        super.g(src, map);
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
    public boolean b()
    {
        return true;
    }
    protected void markWidgets()
    {
        // Types 0 and 1 call a0(0, true), and types 2 and 3 call a0(1, true). Any other type marks
        // nothing.
        for (int i = 0; i < D0; i++)
        {
            ConstraintWidget widget = C0[i];
            switch (mBarrierType)
            {
                case 0:
                case 1:
                    widget.a0(0, true);
                    break;
                case 2:
                case 3:
                    widget.a0(1, true);
                    break;
            }
        }
    }
    @Override
    public void addToSolver(LinearSystem system)
    {
        // The order is not A, B, C, D. mBarrierType indexes this array, so type 0 uses A, 1 uses
        // C, 2 uses B and 3 uses D.
        I[0] = A;
        I[2] = B;
        I[1] = C;
        I[3] = D;
        for (int i = 0; i < I.length; i++)
            I[i].g = system.l(I[i]);
        // Out-of-range types stop here, after the anchor variables are created but before any row
        // is added.
        if (mBarrierType < 0 || mBarrierType >= 4)
        {
            return;
        }
        ConstraintAnchor finalAnchor = I[mBarrierType];
        boolean hasMatchConstraintWidgets = false;
        for (int i = 0; i < D0; i++)
        {
            ConstraintWidget widget = C0[i];
            // This skip must match the one in the second loop, or the strength would be chosen
            // from a different set of widgets than the one that gets constrained.
            if (!mAllowsGoneWidgets && !widget.b())
            {
                continue;
            }
            if ((mBarrierType == 0 || mBarrierType == 1)
                    && (widget.t() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)
                    && (widget.A.d != null)
                    && (widget.C.d != null))
            {
                hasMatchConstraintWidgets = true;
                // A single qualifying widget is enough, so the scan stops at the first one.
                break;
            }
            if ((mBarrierType == 2 || mBarrierType == 3)
                    && (widget.D() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)
                    && (widget.B.d != null)
                    && (widget.D.d != null))
            {
                hasMatchConstraintWidgets = true;
                break;
            }
        }
        boolean hasParentConstraint = A.f() || C.f();
        boolean hasParentConstraint2 = B.f() || D.f();
        boolean throughMatchConstraint = !hasMatchConstraintWidgets
                && ((mBarrierType == 0 && hasParentConstraint)
                || (mBarrierType == 2 && hasParentConstraint2)
                || (mBarrierType == 1 && hasParentConstraint)
                || (mBarrierType == 3 && hasParentConstraint2));
        // Example: type 1, no qualifying widget found, and C.f() true gives strength 5. Otherwise
        // the strength stays 4.
        int strength = 4;
        if (throughMatchConstraint)
        {
            strength = 5;
        }
        for (int i = 0; i < D0; i++)
        {
            ConstraintWidget widget = C0[i];
            if (!mAllowsGoneWidgets && !widget.b())
            {
                continue;
            }
            SolverVariable widgetSolverVariable = system.l(widget.I[mBarrierType]);
            widget.I[mBarrierType].g = widgetSolverVariable;
            int margin = 0;
            // A widget's own margin counts only when its anchor for this type points back at this
            // barrier.
            if ((widget.I[mBarrierType].d != null)
                    && (widget.I[mBarrierType].d.b == this))
            {
                margin = widget.I[mBarrierType].e;
            }
            switch (mBarrierType)
            {
                case 0:
                {
                    final ArrayRow row
                            = system.m();
                    SolverVariable slack = system.n();
                    // Example: with mMargin 8 and widget margin 3, the row gets 5 for types 0 and
                    // 2, and 11 for types 1 and 3.
                    slack.d = 0;
                    row.f(finalAnchor.g, widgetSolverVariable,
                            slack, mMargin - margin);
                    system.c(row);
                    break;
                }
                case 1:
                {
                    final ArrayRow row = system.m();
                    SolverVariable slack = system.n();
                    slack.d = 0;
                    row.e(
                            finalAnchor.g, widgetSolverVariable,
                            slack, mMargin + margin);
                    system.c(row);
                    break;
                }
                case 2:
                {
                    final ArrayRow row = system.m();
                    SolverVariable slack = system.n();
                    slack.d = 0;
                    row.f(finalAnchor.g, widgetSolverVariable,
                            slack, mMargin - margin);
                    system.c(row);
                    break;
                }
                case 3:
                {
                    final ArrayRow row = system.m();
                    SolverVariable slack = system.n();
                    slack.d = 0;
                    row.e(
                            finalAnchor.g, widgetSolverVariable,
                            slack, mMargin + margin);
                    system.c(row);
                    break;
                }
            }
            // Added for every counted widget. It always uses mMargin + margin, 11 in the example
            // above, whatever the type.
            system.d(finalAnchor.g, widgetSolverVariable, mMargin + margin, strength);
        }

        // This runs even when there are no widgets, using fixed strengths 8, 4 and 0.
        switch (mBarrierType)
        {
            case 0:
                system.d(C.g, A.g, 0, 8);
                system.d(A.g, M.C.g, 0, 4);
                system.d(A.g, M.A.g, 0, 0);
                break;
            case 1:
                system.d(A.g, C.g, 0, 8);
                system.d(A.g, M.A.g, 0, 4);
                system.d(A.g, M.C.g, 0, 0);
                break;
            case 2:
                system.d(D.g, B.g, 0, 8);
                system.d(B.g, M.D.g, 0, 4);
                system.d(B.g, M.B.g, 0, 0);
                break;
            case 3:
                system.d(B.g, D.g, 0, 8);
                system.d(B.g, M.B.g, 0, 4);
                system.d(B.g, M.D.g, 0, 0);
                break;
        }
    }
    @Override
    public String toString()
    {
        // Builds text of the form "[Barrier] name {a, b}" from n() of the barrier and of each
        // widget.
        String sb = new StringBuilder().append("[Barrier] ").append(n()).append(" {").toString();
        for (int i = 0; i < D0; i++)
        {
            ConstraintWidget widget = C0[i];
            if (i > 0)
            {
                sb = sb + ", ";
            }
            sb = new StringBuilder().append(sb).append(widget.n()).toString();
        }
        sb = sb + "}";
        return sb;
    }
}
