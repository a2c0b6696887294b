/*
 * Value holder for an integer score with a list of reasons, compared, hashed and printed by both
 * fields.
 */
package app.storage;

import java.util.ArrayList;

public final class RiskEvaluation {
    public final ArrayList reasons;
    public final int score;

    public RiskEvaluation(int score, ArrayList reasons) {
        this.score = score;
        this.reasons = reasons;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RiskEvaluation)) {
            return false;
        }
        RiskEvaluation riskEvaluation = (RiskEvaluation) obj;
        // Uses ArrayList.equals, so two evaluations match only when their lists hold equal
        // elements in the same order and their scores are equal.
        return this.score == riskEvaluation.score && this.reasons.equals(riskEvaluation.reasons);
    }

    @Override
    public final int hashCode() {
        // Combines score times 31 with the list hash, the same fields equals checks, so equal
        // objects hash alike.
        return this.reasons.hashCode() + (Integer.hashCode(this.score) * 31);
    }

    @Override
    public final String toString() {
        return "RiskEvaluation(score=" + this.score + ", reasons=" + this.reasons + ")";
    }
}
