// Stand-in for Brigadier's LiteralCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;

public class LiteralCommandNode<S> {
    private final String literal;
    private Command<S> command;
    private final Map<String, LiteralCommandNode<S>> children = new LinkedHashMap<>();

    public LiteralCommandNode(String literal, Command<S> command) {
        this.literal = literal;
        this.command = command;
    }

    public String getLiteral() { return literal; }
    public Command<S> getCommand() { return command; }
    public Map<String, LiteralCommandNode<S>> getChildren() { return children; }

    /** Two registrations of one literal share a node, as Brigadier merges them. */
    public static <S> LiteralCommandNode<S> merge(LiteralCommandNode<S> into, LiteralCommandNode<S> from) {
        if (from.command != null) into.command = from.command;
        from.children.forEach((name, child) -> into.children.merge(name, child, LiteralCommandNode::merge));
        return into;
    }
}
