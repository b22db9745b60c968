package net.torlarel.livefootballstreaming.Models;

/**
 * A highlight of the v2 feed, which has the same fields.
 */
public class Highlightsv2 extends Highlights {
}
