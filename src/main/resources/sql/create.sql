-- Creates the database and its user (run as the database's root); schema.sql and seed.sql then fill it.
CREATE DATABASE IF NOT EXISTS suite CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'suite'@'localhost' IDENTIFIED BY 'suite';
GRANT ALL ON suite.* TO 'suite'@'localhost';
