// Stand-in for brigadier's CommandDispatcher: registered literal trees, and execution of one command line split
// into words.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Split on whitespace, so unlike brigadier no quoted or multi-word argument is read.
        String[] words = input.trim().split("\\s+");
        Map<String, Object> args = new HashMap<>();
        List<? extends ArgumentBuilder<S, ?>> level = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : words) {
            ArgumentBuilder<S, ?> next = null;
            // Of literals with the same word, the last registered wins here; brigadier merges them
            // into one node.
            for (ArgumentBuilder<S, ?> c : level)
                if (c instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(word)) next = c;
            for (ArgumentBuilder<S, ?> c : level)
                if (next == null && c instanceof RequiredArgumentBuilder<?, ?> r) {
                    args.put(r.getName(), r.getType().parse(word));
                    next = c;
                }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
            level = next.getChildren();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}
