package app.scan.ui2;

import app.explorer.SecurityScreens;
import com.solvinia.optimizer.data.model.SecurityFinding;

public final class SecurityFindingContent implements k5.e_2 {
    public final SecurityFinding finding;
    public final boolean flag;
    public final k5.a_2 firstAction;
    public final k5.a_2 secondAction;
    public final k5.c_2 firstCallback;
    public final k5.c_2 secondCallback;
    public final k5.a_2 thirdAction;
    public final int changed;

    public SecurityFindingContent(SecurityFinding finding, boolean flag, k5.a_2 firstAction, k5.a_2 secondAction,
            k5.c_2 firstCallback, k5.c_2 secondCallback, k5.a_2 thirdAction, int changed) {
        this.finding = finding;
        this.flag = flag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdAction = thirdAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        T.p_2 composer = (T.p_2) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = T.d_2.e0(changed | 1);
        SecurityScreens.FindingRow(finding, flag, firstAction, secondAction, firstCallback, secondCallback, thirdAction, composer, updateChangedFlags);
        return V4.n_2.a;
    }
}
