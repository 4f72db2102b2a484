/*
 * Builds a small tree and checks two walks: loopNode visits nodes depth-first, each parent before
 * its children, and loopParent climbs from a node to the root. It then round-trips the tree
 * through JSON.
 */
package com.elvito.model;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.tool.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class TreeTest {

    @Test
    void walksDownAndUpAndFixesParentsAfterJson() {
        Tree root = new Tree("0", "root");
        Tree a = new Tree("1", "a");
        Tree b = new Tree("2", "b", "payload");
        Tree a1 = new Tree("11", "a1");
        root.addSubNode(a);
        root.addSubNode(b);
        a.addSubNode(a1);

        List<String> down = new ArrayList<>();
        root.loopNode(x -> down.add(x.getNodeLabel()));
        // a's child a1 comes before a's sibling b, which shows the walk goes down before it goes
        // across.
        assertEquals(Arrays.asList("root", "a", "a1", "b"), down);
        List<String> up = new ArrayList<>();
        a1.loopParent(x -> up.add(x.getNodeLabel()));
        assertEquals(Arrays.asList("a1", "a", "root"), up);

        // fixParent is called on the copy before anything walks upward from its grandchild; the
        // walk then yields node numbers 11, 1, 0.
        Tree copy = JsonUtil.jsonToObject(JsonUtil.objectToJson(root), Tree.class);
        copy.fixParent();
        List<String> copyUp = new ArrayList<>();
        copy.getSubNodes().get(0).getSubNodes().get(0).loopParent(x -> copyUp.add(x.getNodeNo()));
        assertEquals(Arrays.asList("11", "1", "0"), copyUp);
        // The copy is expected to equal the original, so whatever equals compares survives the
        // JSON round trip.
        assertEquals(root, copy);
    }
}
