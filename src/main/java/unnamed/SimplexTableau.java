/*
 * Keeps a goal row as a list of variables, each with nine float values used here, plus an
 * inherited constant. pickPivot skips variables flagged in the avoid array and picks the one whose
 * values compare smallest when read from index 8 down, provided its leading non-zero value is
 * negative. updateFromRow folds another row into this goal by scaling that row's pivot values by
 * each coefficient. addVariable and removeVariable maintain the array and each variable's inGoal
 * flag, which updateFromRow reads to choose between adding and overwriting.
 */
package unnamed;

import java.util.Arrays;

public final class SimplexTableau extends SimplexRow {
    /**
     * Live entries are rows[0..size); the array doubles in length when full.
     */
    public TableauVariable[] rows;
    public TableauVariable[] sortedRows;
    public int size;
    /**
     * Each method points this cursor at the variable it is reading, and after a call it still
     * holds the last variable visited.
     */
    public SolverCursor holder;

    /**
     * Indices 8 down to 0 are compared like digits, index 8 most significant. Leading values
     * (index 8, index 7) of (0, -2) qualify as the first pick, and a later (0, -3) replaces it. An
     * all-zero vector, or one whose first non-zero value is positive, is never the first pick, and
     * null is returned when nothing qualifies.
     */
    @Override
    public final TableauVariable pickPivot(boolean[] avoid) {
        int bestIndex = -1;

        for (int i = 0; i < this.size; ++i) {
            TableauVariable candidate = this.rows[i];
            if (!avoid[candidate.id]) {
                SolverCursor holder = this.holder;
                holder.variable = candidate;
                if (bestIndex == -1) {
                    // First candidate: take it only if its highest non-zero value is negative
                    for (int k = 8; k >= 0; --k) {
                        float val = ((TableauVariable) holder.variable).values[k];
                        if (val > 0.0F) {
                            break;
                        }

                        if (val < 0.0F) {
                            bestIndex = i;
                            break;
                        }
                    }
                } else {
                    // A later candidate replaces the best only if it is strictly smaller at the
                    // first differing index; ties keep the earlier one.
                    TableauVariable bestCandidate = this.rows[bestIndex];

                    for (int k = 8; k >= 0; --k) {
                        float bestVal = bestCandidate.values[k];
                        float candVal = ((TableauVariable) holder.variable).values[k];
                        if (candVal != bestVal) {
                            if (candVal < bestVal) {
                                bestIndex = i;
                            }
                            break;
                        }
                    }
                }
            }
        }

        return bestIndex == -1 ? null : this.rows[bestIndex];
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    /**
     * Does nothing when the definition row has no pivot variable.
     */
    @Override
    public final void updateFromRow(EquationSystem system, SimplexRow definition, boolean removeFromDefinition) {
        TableauVariable pivot = definition.variable;
        if (pivot != null) {
            float[] values = pivot.values;
            RowVariables variables = definition.variables;
            int rowsCount = variables.getCurrentSize();

            for (int i = 0; i < rowsCount; ++i) {
                TableauVariable variable = variables.getVariable(i);
                float amount = variables.getVariableValue(i);
                SolverCursor holder = this.holder;
                holder.variable = variable;
                // A variable already in the goal gets the scaled pivot values added to its own,
                // and sums under 1e-4 in magnitude are snapped to zero.
                if (variable.inGoal) {
                    boolean allZero = true;

                    for (int j = 0; j < 9; ++j) {
                        float[] targetValues = ((TableauVariable) holder.variable).values;
                        float previous = targetValues[j];
                        targetValues[j] = values[j] * amount + previous;
                        if (Math.abs(targetValues[j]) < 1.0E-4F) {
                            ((TableauVariable) holder.variable).values[j] = 0.0F;
                        } else {
                            allZero = false;
                        }
                    }

                    // When all nine entries end at zero, the variable is removed through the
                    // tableau the cursor refers to.
                    if (allZero) {
                        ((SimplexTableau) holder.tableau).removeVariable((TableauVariable) holder.variable);
                    }
                } else {
                    // A variable new to the goal has its values overwritten with the scaled pivot
                    // values, using the same 1e-4 snap, and is then added.
                    for (int j = 0; j < 9; ++j) {
                        float value = values[j];
                        if (value != 0.0F) {
                            float scaled = value * amount;
                            if (Math.abs(scaled) < 1.0E-4F) {
                                scaled = 0.0F;
                            }

                            ((TableauVariable) holder.variable).values[j] = scaled;
                        } else {
                            ((TableauVariable) holder.variable).values[j] = 0.0F;
                        }
                    }

                    this.addVariable(variable);
                }

                // This runs once per variable, so the constant gains definition.constant times
                // each coefficient in turn.
                this.constant = definition.constant * amount + this.constant;
            }

            // The pivot itself leaves the goal once its row has been substituted.
            this.removeVariable(pivot);
        }
    }

    public final void addVariable(TableauVariable v) {
        // When full, rows doubles in length, for example from 8 to 16, and sortedRows becomes 32
        // long.
        int newSize = this.size + 1;
        TableauVariable[] rows = this.rows;
        if (newSize > rows.length) {
            TableauVariable[] grown = Arrays.copyOf(rows, rows.length * 2);
            this.rows = grown;
            this.sortedRows = Arrays.copyOf(grown, grown.length * 2);
        }

        TableauVariable[] currentRows = this.rows;
        int index = this.size;
        currentRows[index] = v;
        if ((this.size = index + 1) > 1 && currentRows[index].id > v.id) {
            for (int i = 0; i < this.size; ++i) {
                this.sortedRows[i] = this.rows[i];
            }

            Arrays.sort(this.sortedRows, 0, this.size, new EpgComparator(14));

            for (int i = 0; i < this.size; ++i) {
                this.rows[i] = this.sortedRows[i];
            }
        }

        // No duplicate check is made, so only variables not yet in the goal may be added;
        // updateFromRow ensures this by testing inGoal first.
        v.inGoal = true;
        v.addToRow(this);
    }

    public final void removeVariable(TableauVariable v) {
        // Matches by identity and shifts later entries left, keeping their order. A variable that
        // is not present leaves size and its inGoal flag unchanged.
        for (int i = 0; i < this.size; ++i) {
            if (this.rows[i] == v) {
                for (int counter = i; counter < this.size - 1; ++counter) {
                    this.rows[counter] = this.rows[counter + 1];
                }

                --this.size;
                v.inGoal = false;
                return;
            }
        }
    }

    /**
     * Shows the constant, then each variable as rendered by the cursor's own toString.
     */
    @Override
    public final String toString() {
        SolverCursor holder = this.holder;
        String text = " goal -> (" + this.constant + ") : ";

        for (int i = 0; i < this.size; ++i) {
            holder.variable = this.rows[i];
            text = text + holder + " ";
        }

        return text;
    }

    public SimplexTableau(SolverCache cache) {
        super(cache);
    }
}
