package com.minevia.modus.data.response;

/**
 * 删除成功response
 */
public class DeleteResponse extends Response{
}
