/*
 * Models a labelled tree whose nodes carry a payload, an ordered list of children and a back link
 * to the parent. The parent link is left out of JSON, equals, hashCode and toString to avoid
 * cycles. A tree read from JSON therefore has null parents until fixParent runs. loopNode walks
 * downward in pre-order, and loopParent walks upward to the root.
 */
package com.elvito.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
public class Tree {

    private String nodeNo;
    private String nodeLabel;
    private Object payload;
    // 父节点不参与比较和输出，避免父子互相引用导致无限递归
    @JsonIgnore
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private Tree parentNode;
    private List<Tree> subNodes;

    // 根据业务需要，挂不同业务的中间结果
    @JsonIgnore
    private String tempField1;
    @JsonIgnore
    private String tempField2;


    public Tree() {

    }

    public Tree(String nodeNo, String nodeLabel) {
        this.nodeLabel = nodeLabel;
        this.nodeNo = nodeNo;
    }

    public Tree(String nodeNo, String nodeLabel, Object payload) {
        this.nodeLabel = nodeLabel;
        this.nodeNo = nodeNo;
        this.payload = payload;
    }

    /**
     * Creates the child list lazily on first add, and sets the child's parent so loopParent works
     * from the new node.
     */
    public void addSubNode(Tree subNode) {
        if (subNodes == null) {
            subNodes = new ArrayList<>();
        }
        subNodes.add(subNode);
        subNode.setParentNode(this);
    }

    /**
     * Resets every child's parent link from the children lists, for trees built without
     * addSubNode, such as deserialized ones.
     */
    public void fixParent() {
        this.loopNode((x) -> {
            if (x.getSubNodes() != null) {
                for (Tree sub : x.getSubNodes()) {
                    sub.setParentNode(x);
                }
            }
        });
    }

    /**
     * Depth-first pre-order: for root A with child B, which has child C, the order is A, B, C.
     * Recursion depth equals the tree's depth.
     */
    public void loopNode(Consumer<Tree> consumer) {
        consumer.accept(this);
        if (subNodes != null) {
            for (Tree subNode : subNodes) {
                subNode.loopNode(consumer);
            }
        }
    }

    /**
     * Visits this node, then each ancestor up to the root; from C in the tree A, B, C, the order
     * is C, B, A.
     */
    public void loopParent(Consumer<Tree> consumer) {
        consumer.accept(this);
        if (parentNode != null) {
            parentNode.loopParent(consumer);
        }
    }


}
