// Part of the stand-in for the app's own backend (see StandInServer): a user's chat ticket with an expert.
package org.pelsaria.backend;

final class Ticket {
    String id;
    Account user;
    String profId;
    String askType;
    /** "1" open, "2" ended. */
    String status = "1";
}
