package com.elvito.tool.smalltool;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ExecuteLogTreeTest {

    @Test
    void groupsLogsByKeys() {
        ExecuteLogTree.reset();
        ExecuteLogTree.log("v1", "order", "check");
        ExecuteLogTree.log("a value longer than twenty", "order", "pay");
        ExecuteLogTree.log("42", "order");
        ExecuteLogTree.log(null, "done");
        assertEquals("{\"order_MENU\":{\"check\":\"v1\",\"pay\":\"a value longer than twenty\"},\"order\":\"42\",\"done\":\"-\"}",
                ExecuteLogTree.json());
        assertEquals("\n\n\n# order: 42 \n\n\n- check:\tv1\n- pay \na value longer than twenty\n- done:\t-\n", ExecuteLogTree.desc());
        ExecuteLogTree.reset();
        assertEquals("{}", ExecuteLogTree.json());
    }
}
