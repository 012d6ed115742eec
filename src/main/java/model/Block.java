package model;

/** A block of content whose view ui.VisibilityChecker checks. */
public class Block {
}
