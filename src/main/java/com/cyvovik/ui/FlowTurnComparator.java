/*
 * Orders FlowTurn objects by the compareTo of their order numbers; FlowTurnHandler uses it to sort
 * the list before display, and any other object type fails the cast.
 */
package com.cyvovik.ui;

import com.cyvovik.info.FlowTurn;

import java.util.Comparator;

final class FlowTurnComparator implements Comparator {
    final FlowTurnHandler handler;

    FlowTurnComparator(FlowTurnHandler handler) {
        this.handler = handler;
    }

    @Override
    public final int compare(Object first, Object second) {
        FlowTurn turn1 = (FlowTurn) first;
        FlowTurn turn2 = (FlowTurn) second;
        return turn1.getOrdernum().compareTo(
                turn2.getOrdernum());
    }
}
