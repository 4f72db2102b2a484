/*
 * A Lombok data holder for one keyword match span in the searched text.
 */
package com.elvito.tool.content;

import lombok.Data;

/**
 * 关键词命中位置，start和end都包含在内
 */
@Data
public class DictHit {

    private int start;
    private int end;
}
