/*
 * Lombok generates the accessors for one page of results and its paging counts.
 */
package com.elvito.model;

import java.util.List;

import lombok.Data;

/**
 * 分页结果
 */
@Data
public class PageResp<T> {

    private long pageNum;
    private long pageSize;
    private long total;
    private List<T> list;
}
